package net.minecraft;

/** Stand-in for the game's sound event, known by its name. */
public record class_3414(String name) {
    @Override
    public String toString() {
        return name;
    }
}
