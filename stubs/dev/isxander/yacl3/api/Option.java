package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

/**
 * Replacement for YACL v3's option: bound to a getter and a setter, it holds a pending value that
 * starts from the getter and reaches the setter only when applied. createBuilder() gives the
 * option to fill; build() makes its controller.
 */
public final class Option<T> {
    public class_2561 name;
    public OptionDescription description;
    public T defaultValue;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private Function<Option<T>, ? extends ControllerBuilder<T>> controllerFactory;
    private ControllerBuilder<T> controller;
    private T pendingValue;

    /**
     * Unlike YACL, whose createBuilder() gives a separate builder, this gives the option itself,
     * and build() returns it.
     */
    public static <T> Option<T> createBuilder() {
        return new Option<>();
    }

    public Option<T> name(class_2561 name) {
        this.name = name;
        return this;
    }

    public Option<T> description(OptionDescription description) {
        this.description = description;
        return this;
    }

    public Option<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
        this.defaultValue = defaultValue;
        this.getter = getter;
        this.setter = setter;
        return this;
    }

    public Option<T> controller(Function<Option<T>, ? extends ControllerBuilder<T>> controllerFactory) {
        this.controllerFactory = controllerFactory;
        return this;
    }

    public Option<T> build() {
        controller = controllerFactory.apply(this);
        pendingValue = getter.get();
        return this;
    }

    public T pendingValue() {
        return pendingValue;
    }

    public void requestSet(T value) {
        pendingValue = value;
    }

    /** The pending value as the controller shows it. */
    public class_2561 formattedValue() {
        return controller.formatValue(pendingValue);
    }

    public void applyValue() {
        if (!pendingValue.equals(getter.get())) setter.accept(pendingValue);
    }
}
