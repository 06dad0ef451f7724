// Stand-in for Mojang's BlendFunction: the blend modes the mod asks for.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    LIGHTNING, TRANSLUCENT, ADDITIVE
}
