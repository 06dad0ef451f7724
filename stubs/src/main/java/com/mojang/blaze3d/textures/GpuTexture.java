// Stand-in for Mojang's GpuTexture: a texture on the GPU, known by its label.
package com.mojang.blaze3d.textures;

public record GpuTexture(String label) {
}
