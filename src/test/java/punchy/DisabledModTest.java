/*
 * Checks that when enabled and betterCombatCompat are both false in the config, the mod leaves
 * held items alone: a held torch draws no particles, an in-use sword keeps its in-use display with
 * the in-use scale, and a one-sided bow in the left hand is not turned.
 */
package punchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static punchy.TestWorld.IN_USE;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_811;
import net.minecraft.client.main.Main;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DisabledModTest {
    private static class_310 client;

    @BeforeAll
    static void start() {
        // Better Combat is named as the second argument here.
        client = TestWorld.client("{\"enabled\": false, \"betterCombatCompat\": false}", "bettercombat");
    }

    @Test
    void disabledModDrawsNoParticles() {
        client.field_1724.mainHand = TestWorld.torch();
        // The torch's parts have emission 10 (see GlowJobsTest), so the empty list comes from the
        // disabled switch.
        assertEquals(List.of(), TestWorld.frame(client, 3, new Matrix4f()));
    }

    @Test
    void disabledCompatAndModLeaveWeaponsNeutralisedAndLeftBowsUnturned() {
        class_1792.Model model = Main.model(IN_USE, 0.5f, 0.56f);
        class_1799 sword = TestWorld.stack("minecraft:iron_sword", new class_1792(model));
        class_1799 bow = TestWorld.stack("minecraft:bow", new class_1753(model));
        client.field_1724.usingHand = class_1268.field_5808;
        client.field_1724.mainHand = sword;
        assertEquals(TestWorld.withInUseScale(model.display().get(class_811.field_4320)),
                TestWorld.resolve(client, sword, class_811.field_4320, true).get(0));
        client.field_1724.mainHand = bow;
        // Depth 0.5 to 0.56 is one-sided, yet the bow keeps IN_USE unturned.
        assertEquals(IN_USE, TestWorld.resolve(client, bow, class_811.field_4321, false).get(0));
    }
}
