package net.minecraft;

/** Stand-in for the game's local player, with its network handler. */
public class class_746 extends class_742 {
    public final class_634 field_3944 = new class_634();
}
