package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Replacement for YACL v3's config: a title, its categories and a save callback, turned into a
 * screen. createBuilder() gives the config to fill; build() hands it back.
 */
public final class YetAnotherConfigLib {
    public class_2561 title;
    public final List<ConfigCategory> categories = new ArrayList<>();
    private Runnable saveFunction;

    public static YetAnotherConfigLib createBuilder() {
        return new YetAnotherConfigLib();
    }

    public YetAnotherConfigLib title(class_2561 title) {
        this.title = title;
        return this;
    }

    public YetAnotherConfigLib category(ConfigCategory category) {
        categories.add(category);
        return this;
    }

    public YetAnotherConfigLib save(Runnable saveFunction) {
        this.saveFunction = saveFunction;
        return this;
    }

    /**
     * Returns this builder, where YACL's build() makes a separate config object.
     */
    public YetAnotherConfigLib build() {
        return this;
    }

    public class_437 generateScreen(class_437 parent) {
        return new Screen(this, parent);
    }

    /** The generated screen: each option shows its pending value until save() applies it. */
    public static final class Screen extends class_437 {
        public final YetAnotherConfigLib config;
        public final class_437 parent;

        Screen(YetAnotherConfigLib config, class_437 parent) {
            this.config = config;
            this.parent = parent;
        }

        public Stream<Option<?>> options() {
            return config.categories.stream().flatMap(c -> c.groups.stream()).flatMap(g -> g.options.stream());
        }

        @SuppressWarnings("unchecked")
        public <T> Option<T> option(String name) {
            return (Option<T>) options().filter(o -> o.name.toString().equals(name)).findFirst().orElseThrow();
        }

        /** Applies each changed option through its setter, then runs the save callback. */
        public void save() {
            options().forEach(Option::applyValue);
            config.saveFunction.run();
        }
    }
}
