// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Only a null item counts as empty; Minecraft also checks air and the count.
     */
    public boolean method_7960() {
        return item == null;
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        return first.item == second.item;
    }
}
