// Stand-in for Minecraft's AbstractTexture (class_1044): keeps the filter and clamp flags set on it.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

public class class_1044 {
    public boolean blur;
    public boolean mipmap;
    public boolean clamp;
    private final GpuTexture texture;

    public class_1044(String label) {
        texture = new GpuTexture(label);
    }

    public void method_4527(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }

    public void method_65924(boolean clamp) {
        this.clamp = clamp;
    }

    public GpuTexture method_68004() {
        return texture;
    }
}
