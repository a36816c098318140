package net.minecraft;

/** Stand-in for the game's toast (an interface there too). */
public interface class_368 {
}
