// Stand-in for Minecraft's RenderStateShard (class_4668) and the shards the mod uses.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

public class class_4668 {
    /**
     * These shards have empty setup and clear, whereas Minecraft's set and reset render state.
     */
    public static final class_4676 field_21383 = new class_4676();
    public static final class_4676 field_21384 = new class_4676();
    public static final class_4679 field_21385 = new class_4679();
    public static final class_4679 field_21386 = new class_4679();
    public static final class_4675 field_22241 = new class_4675();

    final Runnable setup;
    final Runnable clear;

    public class_4668(Runnable setup, Runnable clear) {
        this.setup = setup;
        this.clear = clear;
    }

    public static class class_5939 extends class_4668 {
        public class_5939(Runnable setup, Runnable clear) {
            super(setup, clear);
        }
    }

    public static class class_4683 extends class_5939 {
        public class_4683(class_2960 texture, class_9851 blur, boolean mipmap) {
            // Only binds the texture; blur and mipmap are ignored.
            super(() -> RenderSystem.setShaderTexture(0, class_310.method_1551().method_1531().method_4619(texture).method_68004()),
                () -> { });
            Objects.requireNonNull(texture);
        }
    }

    public static class class_4676 extends class_4668 {
        class_4676() {
            super(() -> { }, () -> { });
        }
    }

    public static class class_4679 extends class_4668 {
        class_4679() {
            super(() -> { }, () -> { });
        }
    }

    public static class class_4675 extends class_4668 {
        class_4675() {
            super(() -> { }, () -> { });
        }
    }
}
