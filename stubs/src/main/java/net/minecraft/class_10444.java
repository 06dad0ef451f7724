// Stand-in for Minecraft's ItemStackRenderState (class_10444) and its LayerRenderState (class_10446).
package net.minecraft;

import java.util.Arrays;
import java.util.function.Supplier;

import org.joml.Vector3f;

public class class_10444 {
    public class_811 field_55337;
    public int field_55339;
    public class_10446[] field_55340 = new class_10446[0];

    public class_10446 method_65601() {
        if (field_55339 == field_55340.length) {
            field_55340 = Arrays.copyOf(field_55340, field_55339 + 1);
            field_55340[field_55339] = new class_10446();
        }
        return field_55340[field_55339++];
    }

    public void method_65605() {
        for (int i = 0; i < field_55339; i++) {
            field_55340[i].method_65612();
        }
        field_55339 = 0;
        field_55337 = null;
    }

    public static class class_10446 {
        public class_804 field_56967 = class_804.field_4284;
        public Supplier<Vector3f[]> field_56968 = () -> new Vector3f[0];

        public void method_67993(class_804 transform) {
            field_56967 = transform;
        }

        public void method_67995(Supplier<Vector3f[]> extents) {
            field_56968 = extents;
        }

        public void method_65612() {
            field_56967 = class_804.field_4284;
            field_56968 = () -> new Vector3f[0];
        }
    }
}
