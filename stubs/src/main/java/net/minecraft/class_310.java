// Stand-in for Minecraft's client (class_310): the instance, its level, player, renderers and buffers.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_757 field_1773 = new class_757();
    private final class_1060 textureManager = new class_1060();
    private final class_10442 itemModelResolver = new class_10442();
    private final class_4599 renderBuffers = new class_4599();

    /**
     * Loads nothing, unlike Minecraft's client constructor, which starts up the game from its
     * config.
     */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_10442 method_65386() {
        return itemModelResolver;
    }

    public class_4599 method_22940() {
        return renderBuffers;
    }
}
