package net.minecraft;

/** Stand-in for the game's status effects: Darkness and Wither, as registry entries. */
public final class class_1294 {
    public static final class_6880<String> field_38092 = () -> "darkness";
    public static final class_6880<String> field_5920 = () -> "wither";
}
