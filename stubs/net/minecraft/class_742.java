package net.minecraft;

/** Stand-in for the game's client-side player: any player the client sees. */
public class class_742 extends class_1657 {
}
