package net.minecraft;

/** Stand-in for the game's registry entry: comp_349 gives the registered value. */
public interface class_6880<T> {
    T comp_349();
}
