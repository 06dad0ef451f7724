// Stand-in for Minecraft's Level (class_1937): its game time.
package net.minecraft;

public class class_1937 {
    public long gameTime;

    public long method_8510() {
        return gameTime;
    }
}
