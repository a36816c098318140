package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Replacement for YACL v3's option group: a name and its options. createBuilder() gives the group to fill. */
public final class OptionGroup {
    public class_2561 name;
    public final List<Option<?>> options = new ArrayList<>();

    public static OptionGroup createBuilder() {
        return new OptionGroup();
    }

    public OptionGroup name(class_2561 name) {
        this.name = name;
        return this;
    }

    public OptionGroup option(Option<?> option) {
        options.add(option);
        return this;
    }

    /**
     * Returns the builder itself; YACL's build() makes a separate group.
     */
    public OptionGroup build() {
        return this;
    }
}
