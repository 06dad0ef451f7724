// Stand-in for Minecraft's client start: a client, a level with the local player and a few items, and one frame, printing what each job produced.
package net.minecraft.client.main;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10042;
import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1753;
import net.minecraft.class_1785;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1078;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_7923;
import net.minecraft.class_804;
import net.minecraft.class_811;
import net.minecraft.class_922;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector3fc;

import punchy.compat.iris.IrisItemLightProviderCompat;

public final class Main {
    /**
     * Ignores its arguments and runs one scripted frame with printouts, whereas Minecraft's main
     * parses launch options and starts the game loop.
     */
    public static void main(String[] args) {
        class_310 client = new class_310();
        client.field_1687 = new class_638();
        client.field_1687.gameTime = 1205;
        class_746 player = new class_746(client.field_1687);
        client.field_1724 = player;
        player.mainHand = new class_1799(item("minecraft:torch", new class_1747(new class_2248(new class_2680(14)), model(null, 0.47f, 0.53f))));
        player.offHand = new class_1799(item("minecraft:bow", new class_1753(model(transform(-10, 180, 0, 0, 0.1f, 0, 1.1f), 0.5f, 0.56f))));
        player.usingHand = class_1268.field_5810;

        class_1078 language = new class_1078(Map.of());
        for (String key : List.of("key.punchy.triggerable.1", "key.punchy.triggerable.9")) {
            System.out.println("language: " + key + " -> " + language.method_4679(key, "(fallback)"));
        }

        class_10442 resolver = client.method_65386();
        class_10444 state = new class_10444();
        resolver.method_65597(state, player.mainHand, class_811.field_4320, player);
        print("third-person right, updateForLiving", player.mainHand, state);
        resolver.method_65597(state, player.offHand, class_811.field_4323, player);
        print("third-person left, updateForLiving", player.offHand, state);
        resolver.method_65598(state, player.mainHand, class_811.field_4322, client.field_1687, player, 0);
        print("first-person right, updateForTopItem", player.mainHand, state);
        resolver.method_65598(state, player.offHand, class_811.field_4321, client.field_1687, player, 0);
        print("first-person left, updateForTopItem", player.offHand, state);

        for (class_1799 held : List.of(player.mainHand, player.offHand)) {
            IrisItemLightProviderCompat light = (IrisItemLightProviderCompat) held.method_7909();
            System.out.println("iris light: " + id(held) + " emission " + light.getLightEmission(player, held)
                + " colour " + format(light.getLightColor(player, held)));
        }

        class_4184 camera = client.field_1773.method_19418();
        camera.position = new class_243(8.5, 65.62, -3.5);
        Matrix4f modelView = new Matrix4f().rotateX((float) Math.toRadians(15)).rotateY((float) Math.toRadians(40));
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), 16f / 9f, 0.05f, 256f);
        RenderSystem.setShaderLights(new Vector3f(0.2f, 1, -0.7f).normalize(), new Vector3f(-0.2f, 1, 0.7f).normalize());
        new class_761().method_22710(null, () -> 2.5f, false, camera, client.field_1773, modelView, projection);
        class_4597.class_4598 buffer = client.method_22940().method_23000();
        for (class_4597.class_4598.Draw draw : buffer.drawn) {
            System.out.println("world pass drew: " + draw.type() + " with " + draw.pipeline() + ", " + draw.vertices().size()
                + " vertices, texture " + draw.texture().label() + ", normals " + draw.normals().stream().map(Main::format).toList());
        }

        class_1657 other = new class_1657(client.field_1687);
        other.mainHand = new class_1799(item("minecraft:axolotl_bucket", new class_1785(model(null, 0.45f, 0.55f, 0.4f, 0.6f))));
        other.offHand = new class_1799(item("minecraft:iron_sword", new class_1792(model(transform(0, 0, 45, 0, 0, 0, 1.2f), 0.47f, 0.53f))));
        other.usingHand = class_1268.field_5810;
        resolver.method_65597(state, other.mainHand, class_811.field_4320, other);
        print("other player, third-person right, updateForLiving", other.mainHand, state);
        resolver.method_65597(state, other.offHand, class_811.field_4323, other);
        print("other player, third-person left, updateForLiving", other.offHand, state);
        new class_922(new class_583()).method_4054(new class_10042(), new class_4587(), buffer, class_765.field_32767);
        boolean hooked = Arrays.stream(class_922.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("applyThirdPersonAnimation"));
        System.out.println("living entity rendered, third-person hook applied: " + hooked);
    }

    /** Registers an item under its id. */
    public static <T extends class_1792> T item(String id, T item) {
        return class_2378.register(class_7923.field_41178, class_2960.method_60654(id), item);
    }

    /** A held-item model with the usual hand transforms. */
    public static class_1792.Model model(class_804 using, float... depths) {
        return new class_1792.Model(Map.of(
            class_811.field_4320, transform(0, -90, 55, 0, 0.25f, 0.03f, 0.85f),
            class_811.field_4323, transform(0, 90, -55, 0, 0.25f, 0.03f, 0.85f),
            class_811.field_4322, transform(0, -90, 25, 0.07f, 0.2f, 0.07f, 0.68f),
            class_811.field_4321, transform(0, 90, -25, 0.07f, 0.2f, 0.07f, 0.68f)), using, depths);
    }

    public static class_804 transform(float rx, float ry, float rz, float tx, float ty, float tz, float scale) {
        return new class_804(new Vector3f(rx, ry, rz), new Vector3f(tx, ty, tz), new Vector3f(scale));
    }

    private static void print(String what, class_1799 stack, class_10444 state) {
        System.out.println("item " + id(stack) + ", " + what + ": " + Arrays.stream(state.field_55340, 0, state.field_55339)
            .map(layer -> layer.field_56967).map(t -> "rotation " + format(t.comp_3747()) + " translation "
                + format(t.comp_3748()) + " scale " + format(t.comp_3749())).toList());
    }

    private static String id(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    private static String format(Vector3fc v) {
        return String.format("(%.2f, %.2f, %.2f)", v.x(), v.y(), v.z());
    }
}
