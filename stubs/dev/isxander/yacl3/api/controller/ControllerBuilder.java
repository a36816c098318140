package dev.isxander.yacl3.api.controller;

import net.minecraft.class_2561;

/** Replacement for YACL v3's controller builder: here it only shows a value as text. */
public interface ControllerBuilder<T> {
    /**
     * YACL's ControllerBuilder has build() instead.
     */
    class_2561 formatValue(T value);
}
