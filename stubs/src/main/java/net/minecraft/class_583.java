// Stand-in for Minecraft's EntityModel (class_583): posing from a render state, which does nothing here.
package net.minecraft;

public class class_583 {
    public void method_2819(class_10017 state) {
    }
}
