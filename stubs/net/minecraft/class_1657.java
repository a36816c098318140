package net.minecraft;

import example.ExampleHost;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the game's player: health, effects and actions set by the host; messages are recorded. */
public class class_1657 extends class_1297 {
    /**
     * Set directly by the host, unclamped, unlike the game, which clamps health between 0 and max
     * health.
     */
    public float health = 20;
    public final Set<class_6880<String>> effects = new HashSet<>();
    public boolean fallFlying, usingItem, blocking, sleeping;
    public int field_7520;

    public boolean method_29504() {
        return health <= 0;
    }

    public float method_6032() {
        return health;
    }

    public boolean method_6059(class_6880<String> effect) {
        return effects.contains(effect);
    }

    public boolean method_6128() {
        return fallFlying;
    }

    public boolean method_6115() {
        return usingItem;
    }

    public boolean method_6039() {
        return blocking;
    }

    public boolean method_6113() {
        return sleeping;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        ExampleHost.record((overlay ? "actionbar " : "message ") + message);
    }
}
