// Stand-in for Minecraft's ItemTransform (class_804): rotation, translation and scale.
package net.minecraft;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public record class_804(Vector3fc comp_3747, Vector3fc comp_3748, Vector3fc comp_3749) {
    public static final class_804 field_4284 = new class_804(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1));
}
