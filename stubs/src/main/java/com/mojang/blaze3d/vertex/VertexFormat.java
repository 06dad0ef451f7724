// Stand-in for Mojang's VertexFormat, with its draw mode enum (class_5596).
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum class_5596 {
        field_27382
    }
}
