package net.minecraft;

import example.ExampleHost;

/** Stand-in for the game's chat HUD: messages shown are recorded; mixins run on method_1812. */
public class class_338 {
    public void method_1812(class_2561 message) {
        if (ExampleHost.inject(this, "method_1812", "HEAD", message)) return;
        ExampleHost.record("chat " + message);
        ExampleHost.inject(this, "method_1812", "TAIL", message);
    }
}
