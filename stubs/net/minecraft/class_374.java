package net.minecraft;

import example.ExampleHost;

/** Stand-in for the game's toast manager: toasts shown are recorded; mixins run on method_1999. */
public class class_374 {
    public void method_1999(class_368 toast) {
        if (ExampleHost.inject(this, "method_1999", "HEAD", toast)) return;
        ExampleHost.record("toast " + toast);
        ExampleHost.inject(this, "method_1999", "TAIL", toast);
    }
}
