package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Stand-in for the game's client: the player, the world and the open screen, set by the host. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        // Only stores the screen; the game also closes the old screen and sets up the new one.
        field_1755 = screen;
    }

    /** One game tick: the world's clock moves on, then Fabric API's end-of-tick event runs. */
    public void tick() {
        if (field_1687 != null) field_1687.time++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
