package dev.isxander.yacl3.api;

import net.minecraft.class_2561;

/** Replacement for YACL v3's option description: its lines of text. */
public record OptionDescription(class_2561... text) {
    public static OptionDescription of(class_2561... text) {
        return new OptionDescription(text);
    }
}
