// Stand-in for Minecraft's ItemDisplayContext (class_811): the four hand contexts.
package net.minecraft;

public enum class_811 {
    field_4323, field_4320, field_4321, field_4322
}
