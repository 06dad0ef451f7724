// Stand-in for Minecraft's UniformType (class_10789).
package net.minecraft;

public enum class_10789 {
    field_56741, field_56743, field_56745, field_56746, field_56747
}
