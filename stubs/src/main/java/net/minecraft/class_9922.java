// Stand-in for Minecraft's GraphicsResourceAllocator (class_9922).
package net.minecraft;

public interface class_9922 {
}
