package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's world: its dimension, its time in ticks and its entities, set by the host. */
public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>();
    public static final class_5321<class_1937> field_25180 = new class_5321<>();
    public static final class_5321<class_1937> field_25181 = new class_5321<>();

    public class_5321<class_1937> dimension = field_25179;
    public long time;
    public final List<class_1297> entities = new ArrayList<>();

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public long method_75260() {
        return time;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) {
            if (entity.method_5628() == id) return entity;
        }
        return null;
    }
}
