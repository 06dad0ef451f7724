// Stand-in for Mojang's RenderSystem: keeps the two shader lights and the texture bound to each slot.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

import org.joml.Vector3f;

public final class RenderSystem {
    private static final Vector3f[] SHADER_LIGHTS = new Vector3f[2];
    private static final GpuTexture[] SHADER_TEXTURES = new GpuTexture[12];

    public static void setShaderLights(Vector3f first, Vector3f second) {
        SHADER_LIGHTS[0] = first;
        SHADER_LIGHTS[1] = second;
    }

    public static Vector3f[] getShaderLights() {
        return SHADER_LIGHTS;
    }

    public static void setShaderTexture(int slot, GpuTexture texture) {
        SHADER_TEXTURES[slot] = texture;
    }

    public static GpuTexture getShaderTexture(int slot) {
        return SHADER_TEXTURES[slot];
    }
}
