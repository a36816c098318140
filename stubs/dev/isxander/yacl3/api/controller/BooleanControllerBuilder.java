package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Replacement for YACL v3's boolean controller: its formatter's text, green when on and red when off if coloured. */
public final class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    private Function<Boolean, class_2561> valueFormatter;
    private boolean coloured;

    /**
     * The option argument is ignored here; YACL's create keeps it for the controller it builds.
     */
    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder();
    }

    public BooleanControllerBuilder valueFormatter(Function<Boolean, class_2561> valueFormatter) {
        this.valueFormatter = valueFormatter;
        return this;
    }

    public BooleanControllerBuilder coloured(boolean coloured) {
        this.coloured = coloured;
        return this;
    }

    @Override
    public class_2561 formatValue(Boolean value) {
        class_2561 text = valueFormatter.apply(value);
        if (coloured && text instanceof class_5250 mutable) mutable.method_27692(value ? class_124.field_1060 : class_124.field_1061);
        return text;
    }
}
