package net.minecraft;

import example.ExampleHost;

/** Stand-in for the game's entity: the state the mod reads, set by the host; sounds are recorded. */
public class class_1297 {
    private static int lastId;

    private final int id = ++lastId;
    public boolean onFire, submerged, swimming, riding, sneaking, sprinting, invisible;
    public int frozenTicks;
    public double field_6017;

    public int method_5628() {
        return id;
    }

    public boolean method_5809() {
        return onFire;
    }

    public int method_32312() {
        return frozenTicks;
    }

    public boolean method_5869() {
        return submerged;
    }

    public boolean method_5681() {
        return swimming;
    }

    public boolean method_5765() {
        return riding;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5767() {
        return invisible;
    }

    /**
     * Only records sound and pitch, ignoring volume; the game's entity plays the sound in its
     * world instead.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        ExampleHost.record("sound " + sound + " pitch " + pitch);
    }
}
