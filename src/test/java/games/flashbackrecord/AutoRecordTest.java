/*
 * Checks the auto-record start rules, the stop rules, the 6000-tick limit and the
 * attack-then-death rule by changing world and player fields and comparing, tick by tick, the
 * commands the mod sends, each test from a freshly joined world with the default config.
 */
package games.flashbackrecord;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_R;

import example.ExampleHost;
import games.flashbackrecord.client.FlashbackrecordConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_433;
import net.minecraft.class_465;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_8143;
import org.junit.jupiter.api.Test;

class AutoRecordTest extends ModTest {

    @Test
    void eachTriggerStartsOnTheTickItsStateTurnsOnWhenEnabled() throws Exception {
        trigger("autoRecordOnPlayerSpotted", on -> {
            if (on) world.entities.add(new class_742());
            else world.entities.removeIf(e -> e != player);
        });
        trigger("autoRecordOnDeathAny", on -> player.health = on ? 0 : 20);
        // Health 6 starts and 6.5 does not; the off values at frozen ticks (100 against 101), fall
        // distance (10 against 10.5) and level (29 against 30) likewise sit just past each
        // threshold.
        trigger("autoRecordOnLowHealth", on -> player.health = on ? 6 : 6.5f);
        trigger("autoRecordOnDarkness", on -> effect(class_1294.field_38092, on));
        trigger("autoRecordOnWitherEffect", on -> effect(class_1294.field_5920, on));
        trigger("autoRecordOnFire", on -> player.onFire = on);
        trigger("autoRecordOnFreezing", on -> player.frozenTicks = on ? 101 : 100);
        trigger("autoRecordOnEnterNether", on -> world.dimension = on ? class_1937.field_25180 : class_1937.field_25179);
        trigger("autoRecordOnEnterEnd", on -> world.dimension = on ? class_1937.field_25181 : class_1937.field_25179);
        trigger("autoRecordOnElytra", on -> player.fallFlying = on);
        trigger("autoRecordOnHighFall", on -> player.field_6017 = on ? 10.5 : 10);
        trigger("autoRecordOnSubmerged", on -> player.submerged = on);
        trigger("autoRecordOnSwimming", on -> player.swimming = on);
        trigger("autoRecordOnRiding", on -> player.riding = on);
        trigger("autoRecordOnCrouching", on -> player.sneaking = on);
        trigger("autoRecordOnSprinting", on -> player.sprinting = on);
        trigger("autoRecordOnEating", on -> player.usingItem = on);
        trigger("autoRecordOnBlocking", on -> player.blocking = on);
        trigger("autoRecordOnSleep", on -> player.sleeping = on);
        trigger("autoRecordOnInvisible", on -> player.invisible = on);
        trigger("autoRecordOnLevel30", on -> player.field_7520 = on ? 30 : 29);
        trigger("autoRecordOnInventoryOpen", on -> ExampleHost.CLIENT.method_1507(on ? new class_465() : null));
    }

    private void effect(class_6880<String> effect, boolean on) {
        if (on) player.effects.add(effect);
        else player.effects.remove(effect);
    }

    /** With the option off, then on: the state turns on, holds for a tick, then turns off. */
    private void trigger(String option, Consumer<Boolean> state) throws Exception {
        // getField throws unless the option string names a public field of FlashbackrecordConfig
        // exactly, so a renamed option fails here.
        Field field = FlashbackrecordConfig.class.getField(option);
        for (boolean enabled : new boolean[] {false, true}) {
            field.setBoolean(cfg(), enabled);
            // Turning the state on must send exactly START when enabled and nothing when disabled;
            // holding it and turning it off must send nothing either way.
            assertAll(option + (enabled ? " on" : " off"),
                    () -> tick(() -> state.accept(true), enabled ? new String[] {START} : new String[0]),
                    () -> tick(() -> { }),
                    () -> tick(() -> state.accept(false)));
        }
        field.setBoolean(cfg(), false);
    }

    @Test
    void stopRulesFinishOnLeavingADimensionWakingUpAndClosingOrPausing() {
        FlashbackrecordConfig c = cfg();
        // No recording is started in this test, yet each stop rule still sends FINISH.
        c.autoStopOnLeaveDim = c.autoStopOnWakeUp = c.autoStopOnInventoryClose = c.autoStopOnPause = true;
        tick(() -> world.dimension = class_1937.field_25180);
        // Going to field_25180 sends nothing; coming back to field_25179 counts as leaving and
        // sends FINISH, and the same holds for field_25181.
        tick(() -> world.dimension = class_1937.field_25179, FINISH);
        tick(() -> world.dimension = class_1937.field_25181);
        tick(() -> world.dimension = class_1937.field_25179, FINISH);
        tick(() -> player.sleeping = true);
        tick(() -> player.sleeping = false, FINISH);
        tick(() -> ExampleHost.CLIENT.method_1507(new class_465()));
        tick(() -> ExampleHost.CLIENT.method_1507(null), FINISH);
        // A class_433 screen sends FINISH on the tick it opens, and closing it sends nothing,
        // unlike closing the class_465 screen above.
        tick(() -> ExampleHost.CLIENT.method_1507(new class_433()), FINISH);
        tick(() -> ExampleHost.CLIENT.method_1507(null));
    }

    @Test
    void recordingFinishesAfter6000Ticks() {
        cfg().autoStopAfter5Mins = true;
        press(GLFW_KEY_R, START);
        // START falls on the press tick, then 5999 quiet ticks pass, so FINISH comes on the next
        // tick, 6000 ticks after the start.
        ExampleHost.tick(5999);
        tick(() -> { }, FINISH);
    }

    @Test
    void deathWithin300TicksOfAPlayerAttackFinishes100TicksLater() {
        cfg().autoRecordOnAttack = true;
        class_742 attacker = new class_742();
        world.entities.add(attacker);
        world.time = 1000;
        // The hit at world time 1000 comes from another player, so it notes the time and sends
        // START, which LOG.clear() drops.
        player.field_3944.method_49034(new class_8143(player.method_5628(), attacker.method_5628()));
        LOG.clear();
        world.time = 1299;
        tick(() -> player.health = 0);
        // The death at 1299 is 299 after the hit, inside the window; counting the death tick as
        // the first, FINISH comes on the 100th: the death tick, 98 quiet ticks, then the next.
        ExampleHost.tick(98);
        tick(() -> { }, FINISH);

        tick(() -> player.health = 20);
        world.time = 1400;
        // At 1400 the death is 400 after the hit, outside the window, so nothing is sent for the
        // next 150 ticks.
        tick(() -> player.health = 0);
        ExampleHost.tick(150);
        assertEquals(List.of(), LOG);
    }
}
