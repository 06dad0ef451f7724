// Stand-in for Minecraft's LightTexture (class_765): the packed full-bright light.
package net.minecraft;

public final class class_765 {
    public static final int field_32767 = 15728880;
}
