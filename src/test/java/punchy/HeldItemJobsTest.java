/*
 * Tests how held items resolve their display transforms with the mod on, Better Combat named as
 * loaded and minecraft:stick blacklisted. A drawn bow keeps its undrawn pose with the in-use scale
 * in every context, and idle or blacklisted stacks keep what the resolver gives. A mob bucket's
 * creature layer swings with game time, mirrored between hands. A Better Combat weapon in use
 * takes the suppressed transform in third person only, and a one-sided bow in the left hand is
 * turned half a turn from the right-hand pose.
 */
package punchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static punchy.TestWorld.IN_USE;
import static punchy.TestWorld.resolve;
import static punchy.TestWorld.withInUseScale;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1753;
import net.minecraft.class_1785;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_804;
import net.minecraft.class_811;
import net.minecraft.client.main.Main;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import punchy.client.render.LeftBowSide;
import punchy.client.render.PunchyArmRenderer;

class HeldItemJobsTest {
    private static class_310 client;

    @BeforeAll
    static void start() {
        client = TestWorld.client("{\"itemBlacklist\": [\"minecraft:stick\"]}", "bettercombat");
    }

    /**
     * Puts the stack in the main hand and marks the main hand as using, so the resolve treats it
     * as in use.
     */
    private static class_1799 use(class_1799 stack) {
        client.field_1724.mainHand = stack;
        client.field_1724.usingHand = class_1268.field_5808;
        return stack;
    }

    @Test
    void drawnBowKeepsItsUndrawnPoseAndDrawnScaleInEveryHandContext() {
        class_1792.Model model = Main.model(IN_USE, 0.5f, 0.56f);
        class_1799 bow = use(TestWorld.stack("minecraft:bow", new class_1753(model)));
        for (class_811 context : class_811.values()) {
            // context.name() tells which context failed.
            assertEquals(withInUseScale(model.display().get(context)), resolve(client, bow, context, true).get(0), context.name());
        }
    }

    @Test
    void idleOrBlacklistedStackKeepsTheResolverOutput() {
        class_1792.Model model = Main.model(IN_USE, 0.4f, 0.6f);
        class_1799 stick = use(TestWorld.stack("minecraft:stick", new class_1792(model)));
        class_1799 idleBow = TestWorld.stack("minecraft:bow", new class_1753(model));
        // The stick is in use but blacklisted, so IN_USE stays; the bow is not the stack in use,
        // so it keeps its plain display pose.
        assertEquals(IN_USE, resolve(client, stick, class_811.field_4320, true).get(0));
        assertEquals(model.display().get(class_811.field_4320), resolve(client, idleBow, class_811.field_4320, true).get(0));
    }

    @Test
    void mobBucketCreatureSwimsWithGameTimeMirroredBetweenHands() {
        class_1792.Model model = Main.model(null, 0.45f, 0.55f, 0.4f, 0.6f);
        class_1799 bucket = TestWorld.stack("minecraft:axolotl_bucket", new class_1785(model));
        class_804 right = model.display().get(class_811.field_4320);
        class_804 left = model.display().get(class_811.field_4323);
        // With 12 degrees and 0.3 per tick, game time 7 gives 12 * sin(2.1), about 10.36.
        client.field_1687.gameTime = 7;
        List<class_804> mainHand = resolve(client, bucket, class_811.field_4320, true);
        float mainSwing = mainHand.get(1).comp_3747().y() - right.comp_3747().y();

        // Only the creature layer's y in its first component changes; its other two components and
        // the bucket layer stay as in the display.
        assertEquals(List.of(right.comp_3748(), right.comp_3749()), List.of(mainHand.get(1).comp_3748(), mainHand.get(1).comp_3749()));
        assertEquals(right, mainHand.get(0));
        assertNotEquals(0, mainSwing, 1e-3f);
        // The other hand must swing by the same amount with the opposite sign, about -10.36.
        assertEquals(-mainSwing, resolve(client, bucket, class_811.field_4323, true).get(1).comp_3747().y() - left.comp_3747().y(), 1e-4f);
        client.field_1687.gameTime = 12;
        // At game time 12 the swing is 12 * sin(3.6), about -5.31, so it differs from the one at
        // 7.
        assertNotEquals(mainSwing, resolve(client, bucket, class_811.field_4320, true).get(1).comp_3747().y() - right.comp_3747().y(), 1e-3f);
    }

    @Test
    void betterCombatWeaponInUseTakesTheSuppressedTransformInThirdPersonOnly() {
        class_1792.Model model = Main.model(IN_USE, 0.45f, 0.55f, 0.45f, 0.55f);
        class_1799 sword = use(TestWorld.stack("minecraft:iron_sword", new class_1792(model)));
        class_804 thirdPerson = model.display().get(class_811.field_4320);

        // Both layers take the plain third-person display transform while in use, and that
        // transform is cached for the item and context.
        assertEquals(List.of(thirdPerson, thirdPerson), resolve(client, sword, class_811.field_4320, true));
        assertEquals(thirdPerson, PunchyArmRenderer.getCachedVanillaThirdPersonTransform(sword, class_811.field_4320));
        assertEquals(List.of(thirdPerson, thirdPerson), resolve(client, sword, class_811.field_4320, false));
        // Context field_4322 keeps the in-use pose with its scale instead of the suppressed one.
        assertEquals(withInUseScale(model.display().get(class_811.field_4322)), resolve(client, sword, class_811.field_4322, true).get(1));
        // Once loader.mods is emptied, context field_4323 also resolves to the in-use pose with
        // its scale.
        System.setProperty("loader.mods", "");
        assertEquals(withInUseScale(model.display().get(class_811.field_4323)), resolve(client, sword, class_811.field_4323, true).get(1));
    }

    @Test
    void oneSidedBowDrawnInTheLeftHandIsTurnedFromTheRightHandPose() {
        class_1799 oneSided = use(TestWorld.stack("minecraft:bow", new class_1753(Main.model(IN_USE, 0.5f, 0.56f))));
        // The first-person right-hand pose has y = -90, so half a turn from it is 90.
        assertEquals(new class_804(new Vector3f(-10, 90, 0), IN_USE.comp_3748(), IN_USE.comp_3749()),
                resolve(client, oneSided, class_811.field_4321, false).get(0));
        class_1799 straddling = use(TestWorld.stack("minecraft:bow", new class_1753(Main.model(IN_USE, 0.4f, 0.6f))));
        // Depth 0.4 to 0.6 lies on both sides of z = 0.5, so this bow is not turned.
        assertEquals(IN_USE, resolve(client, straddling, class_811.field_4321, false).get(0));
    }

    @Test
    void leftBowSideRules() {
        assertTrue(LeftBowSide.isOneSided(0.5f, 0.56f));
        assertTrue(LeftBowSide.isOneSided(0.3f, 0.5f));
        assertFalse(LeftBowSide.isOneSided(0.4f, 0.6f));
        // 90 + 180 is 270; (270 - 180) / 360 rounds up to 1, so 360 comes off, giving -90, with x
        // and z kept from current.
        assertEquals(new Vector3f(1, -90, 2), LeftBowSide.turned(new Vector3f(1, 0, 2), new Vector3f(0, 90, 0)));
        // -360 + 180 is -180; (-180 - 180) / 360 is -1, so 360 is added, giving 180, the closed
        // end of the range.
        assertEquals(new Vector3f(0, 180, 0), LeftBowSide.turned(new Vector3f(), new Vector3f(0, -360, 0)));
        // -90 + 180 is 90, which current already has, so null.
        assertNull(LeftBowSide.turned(new Vector3f(0, 90, 0), new Vector3f(0, -90, 0)));
    }
}
