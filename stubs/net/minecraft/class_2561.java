package net.minecraft;

/** Stand-in for the game's text (an interface there too): method_43470 makes a literal. */
public interface class_2561 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }
}
