/*
 * Better Combat integration. Better Combat's classes are touched only once the loader reports the
 * mod, so the game runs without it.
 */
package punchy.compat;

import net.bettercombat.logic.WeaponRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;

public final class BetterCombatCompat {
    private BetterCombatCompat() {
    }

    public static boolean isAvailable() {
        return FabricLoader.getInstance().isModLoaded("bettercombat");
    }

    /** Whether Better Combat has weapon attributes for the stack; false without Better Combat. */
    public static boolean isWeaponStack(class_1799 stack) {
        return isAvailable() && WeaponRegistry.getAttributes(stack) != null;
    }
}
