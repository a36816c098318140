package net.minecraft;

import example.ExampleHost;

/** Stand-in for the game's network handler: commands sent are recorded; mixins run on its damage handler. */
public class class_634 {
    public void method_45730(String command) {
        ExampleHost.record("command " + command);
    }

    public void method_49034(class_8143 packet) {
        if (ExampleHost.inject(this, "method_49034", "HEAD", packet)) return;
        ExampleHost.inject(this, "method_49034", "TAIL", packet);
    }
}
