package net.minecraft;

/** Stand-in for the game's screen. */
public class class_437 {
}
