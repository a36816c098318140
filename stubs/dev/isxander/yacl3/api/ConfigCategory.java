package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Replacement for YACL v3's category: a name and its groups. createBuilder() gives the category to fill. */
public final class ConfigCategory {
    public class_2561 name;
    public final List<OptionGroup> groups = new ArrayList<>();

    public static ConfigCategory createBuilder() {
        return new ConfigCategory();
    }

    public ConfigCategory name(class_2561 name) {
        this.name = name;
        return this;
    }

    public ConfigCategory group(OptionGroup group) {
        groups.add(group);
        return this;
    }

    /**
     * Returns the builder itself; YACL's build() makes a separate category.
     */
    public ConfigCategory build() {
        return this;
    }
}
