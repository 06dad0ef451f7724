// Stand-in for Minecraft's DeltaTracker (class_9779).
package net.minecraft;

public interface class_9779 {
    float method_60636();
}
