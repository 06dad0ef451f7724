// Stand-in for Minecraft's Block (class_2248): its default state.
package net.minecraft;

public record class_2248(class_2680 method_9564) {
}
