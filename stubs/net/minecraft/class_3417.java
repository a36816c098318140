package net.minecraft;

/** Stand-in for the game's sounds: the ding the mod plays. */
public final class class_3417 {
    private static final class_3414 DING = new class_3414("ding");
    public static final class_6880<class_3414> field_14622 = () -> DING;
}
