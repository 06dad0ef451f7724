// Stand-in for Better Combat's WeaponRegistry: an item is a weapon when data/<namespace>/weapon_attributes/<path>.json is on the class path.
package net.bettercombat.logic;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class WeaponRegistry {
    public static WeaponAttributes getAttributes(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String file = "data/" + id.namespace() + "/weapon_attributes/" + id.path() + ".json";
        return ClassLoader.getSystemResource(file) == null ? null : new WeaponAttributes();
    }
}
