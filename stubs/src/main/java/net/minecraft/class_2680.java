// Stand-in for Minecraft's BlockState (class_2680): its light emission.
package net.minecraft;

public record class_2680(int method_26213) {
}
