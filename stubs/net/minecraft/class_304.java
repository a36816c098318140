package net.minecraft;

/** Stand-in for the game's key binding: the host queues presses, method_1436 takes one per call. */
public class class_304 {
    public final String translationKey;
    public final int code;
    public final class_11900 category;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public void press() {
        presses++;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** The key's category in the controls screen. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
