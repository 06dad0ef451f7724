package punchy;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_10444;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_804;
import net.minecraft.class_811;
import net.minecraft.client.main.Main;

import org.joml.Matrix4f;

/** A client with a level and a local player, and a config of the test's own; each test class runs in its own JVM. */
final class TestWorld {
    /** The pose of an item while it is used. */
    static final class_804 IN_USE = Main.transform(-10, 180, 0, 0, 0.1f, 0, 1.1f);

    private TestWorld() {
    }

    static class_310 client(String configJson, String loadedMods) {
        try {
            Path dir = Files.createTempDirectory("punchy");
            Files.writeString(dir.resolve("punchy.json"), configJson);
            System.setProperty("loader.configDir", dir.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("loader.mods", loadedMods);
        class_310 client = new class_310();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687);
        return client;
    }

    static class_1799 stack(String id, class_1792 item) {
        return new class_1799(Main.item(id, item));
    }

    /** A block item giving light 14, whose one model part gives 10. */
    static class_1799 torch() {
        return stack("minecraft:torch", new class_1747(new class_2248(new class_2680(14)), Main.model(null, 0.4f, 0.6f)));
    }

    static class_804 withInUseScale(class_804 pose) {
        return new class_804(pose.comp_3747(), pose.comp_3748(), IN_USE.comp_3749());
    }

    /** Resolves the stack for the local player through updateForLiving, or else updateForTopItem; the layers' transforms. */
    static List<class_804> resolve(class_310 client, class_1799 stack, class_811 context, boolean forLiving) {
        class_10444 state = new class_10444();
        if (forLiving) {
            client.method_65386().method_65597(state, stack, context, client.field_1724);
        } else {
            client.method_65386().method_65598(state, stack, context, client.field_1687, client.field_1724, 0);
        }
        return Arrays.stream(state.field_55340, 0, state.field_55339).map(layer -> layer.field_56967).toList();
    }

    /** One world render pass with the given camera rotation; what it drew. */
    static List<class_4597.class_4598.Draw> frame(class_310 client, float tickDelta, Matrix4f modelView) {
        class_4597.class_4598 buffer = client.method_22940().method_23000();
        buffer.drawn.clear();
        new class_761().method_22710(null, () -> tickDelta, false, client.field_1773.method_19418(), client.field_1773,
                modelView, new Matrix4f());
        return List.copyOf(buffer.drawn);
    }
}
