// Stand-in for Minecraft's DefaultVertexFormat (class_290).
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class class_290 {
    public static final VertexFormat field_1580 = new VertexFormat("new_entity");
}
