// Stand-in for Minecraft's BuiltInRegistries (class_7923).
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>();
}
