package net.minecraft;

/** Stand-in for the game's text formatting: the two colours the mod uses. */
public enum class_124 {
    field_1060("green"), field_1061("red");

    private final String colour;

    class_124(String colour) {
        this.colour = colour;
    }

    @Override
    public String toString() {
        return colour;
    }
}
