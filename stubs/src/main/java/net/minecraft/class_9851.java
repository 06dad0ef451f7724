// Stand-in for Minecraft's TriState (class_9851).
package net.minecraft;

public enum class_9851 {
    field_52395
}
