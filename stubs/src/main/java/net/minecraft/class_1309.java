// Stand-in for Minecraft's LivingEntity (class_1309): its level (level() is the Mojang name), its hands and the hand in use.
package net.minecraft;

public class class_1309 {
    private final class_1937 level;
    public class_1799 mainHand = class_1799.field_8037;
    public class_1799 offHand = class_1799.field_8037;
    public class_1268 usingHand;

    public class_1309(class_1937 level) {
        this.level = level;
    }

    public class_1937 level() {
        return level;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public boolean method_6115() {
        return usingHand != null;
    }

    public class_1799 method_6030() {
        return usingHand == null ? class_1799.field_8037 : method_5998(usingHand);
    }
}
