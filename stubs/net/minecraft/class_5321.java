package net.minecraft;

/** Stand-in for the game's registry key, here only the dimension keys of class_1937. */
public final class class_5321<T> {
}
