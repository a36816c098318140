/*
 * Drives recording from the client tick. Each tick it handles three key bindings, then compares a
 * set of player and world states with their values from the previous tick. When a state turns on
 * or off and its config flag allows it, forceCommand sends "flashback start" or "flashback
 * finish". The was* fields hold those previous values, so each trigger fires on the change only,
 * not on every tick the state holds. forceCommand keeps isRecording, recordTimer and suppressTicks
 * in step with the commands it sends. All of this state is static and public.
 */
package games.flashbackrecord.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_433;
import net.minecraft.class_465;
import net.minecraft.class_742;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class FlashbackrecordClient implements ClientModInitializer {

    /**
     * Category shared by all three bindings below, built from namespace "flashbackrecord" and path
     * "binds".
     */
    public static final class_304.class_11900 FLASHBACK_CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("flashbackrecord", "binds"));

    private static class_304 startRecordingKeybind;
    private static class_304 stopRecordingKeybind;
    private static class_304 configMenuKeybind;

    /**
     * Set to 5 by forceCommand when toasts or chat messages are disabled, and lowered by one at
     * the start of each tick until it reaches 0.
     */
    public static int suppressTicks = 0;
    /**
     * Only forceCommand sets this true. It gates the start and finish branches there, so a
     * repeated start does not reset recordTimer.
     */
    public static boolean isRecording = false;
    /**
     * Counts ticks only while isRecording is set. It is zeroed on an accepted start and whenever
     * the world or player is absent.
     */
    public static int recordTimer = 0;
    /**
     * Compared with the value from method_75260 on the tick the player dies; the death-stop
     * countdown arms only if the difference is at most 300.
     */
    public static long lastPlayerAttackTime = 0;
    /**
     * Countdown for the delayed finish after a qualifying death: -1 or 0 means idle, and 100 means
     * armed.
     */
    public static int deathStopTimer = -1;

    /**
     * Previous-tick value of each watched state. A trigger compares the new value with its field,
     * acts on a change, then stores the new value.
     */
    public static boolean wasDeadPvp = false, wasPlayerSpotted = false, wasLowHealth = false, wasDeadAny = false;
    public static boolean wasInNether = false, wasInEnd = false, wasFlying = false, wasHighFall = false;
    public static boolean wasDarkness = false, wasWither = false, wasLevel30 = false, wasSleeping = false;
    public static boolean wasOnFire = false, wasSubmerged = false, wasRiding = false, wasCrouching = false;
    public static boolean wasSprinting = false, wasEating = false, wasBlocking = false, wasSwimming = false;
    public static boolean wasFreezing = false, wasInvisible = false, wasInvOpen = false, wasPauseOpen = false;

    @Override
    public void onInitializeClient() {
        FlashbackrecordConfig.load();

        startRecordingKeybind = KeyBindingHelper.registerKeyBinding(new class_304("key.flashbackrecord.start", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, FLASHBACK_CATEGORY));
        stopRecordingKeybind = KeyBindingHelper.registerKeyBinding(new class_304("key.flashbackrecord.stop", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, FLASHBACK_CATEGORY));
        configMenuKeybind = KeyBindingHelper.registerKeyBinding(new class_304("key.flashbackrecord.config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, FLASHBACK_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (suppressTicks > 0) suppressTicks--;
            FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;

            // Each binding is polled in a loop until it reports no further press, so several
            // presses queued in one tick are all handled.
            while (startRecordingKeybind.method_1436()) {
                if (client.field_1724 != null) forceCommand(client, "flashback start");
            }
            while (configMenuKeybind.method_1436()) {
                if (client != null) client.method_1507(FlashbackrecordConfigScreen.create(client.field_1755));
            }
            while (stopRecordingKeybind.method_1436()) {
                if (client.field_1724 != null) {
                    // With preventManualStop on, the stop key only shows a red action bar notice,
                    // and no finish command is sent.
                    if (cfg.preventManualStop) {
                        client.field_1724.method_7353(class_2561.method_43470("Manual Stop Disabled in Config!").method_27692(class_124.field_1061), true);
                    } else {
                        forceCommand(client, "flashback finish");
                    }
                }
            }

            if (client.field_1687 != null && client.field_1724 != null) {
                // 6000 ticks = 5 minutes
                if (isRecording) {
                    recordTimer++;
                    // The check is strictly greater, so with autoStopAfter5Mins on, finish goes
                    // out on the tick recordTimer becomes 6001. Finish clears isRecording, so the
                    // counter then stops until the next start.
                    if (recordTimer > 6000 && cfg.autoStopAfter5Mins) forceCommand(client, "flashback finish");
                }

                if (cfg.autoRecordOnPlayerSpotted) {
                    boolean spotted = false;
                    // One other player is enough: any list entry that is not the same object as
                    // the local player counts.
                    for (class_742 p : client.field_1687.method_18456()) {
                        if (p != client.field_1724) { spotted = true; break; }
                    }
                    // The flag is refreshed only while this option is on. Turning the option on
                    // with someone already present can therefore start on the next tick.
                    if (spotted && !wasPlayerSpotted) forceCommand(client, "flashback start");
                    wasPlayerSpotted = spotted;
                }

                // A death shortly after a player attack finishes the recording 100 ticks later
                boolean isDead = client.field_1724.method_29504();
                if (isDead && !wasDeadPvp) {
                    // Here autoRecordOnAttack only arms the finish countdown. Example: clock
                    // values 250 apart are within 6 * 50 = 300, so deathStopTimer becomes 100; a
                    // gap of 301 leaves it unchanged.
                    if (cfg.autoRecordOnAttack && (client.field_1687.method_75260() - lastPlayerAttackTime) <= 6 * 50) deathStopTimer = 100;
                }
                wasDeadPvp = isDead;

                if (isDead && !wasDeadAny && cfg.autoRecordOnDeathAny) forceCommand(client, "flashback start");
                wasDeadAny = isDead;

                // The threshold is inclusive: exactly 6.0 counts as low. The value must rise above
                // 6.0 again before this trigger can fire a second time.
                boolean isLow = client.field_1724.method_6032() <= 6.0f;
                if (isLow && !wasLowHealth && cfg.autoRecordOnLowHealth) forceCommand(client, "flashback start");
                wasLowHealth = isLow;

                boolean isDark = client.field_1724.method_6059(class_1294.field_38092);
                if (isDark && !wasDarkness && cfg.autoRecordOnDarkness) forceCommand(client, "flashback start");
                wasDarkness = isDark;

                boolean isWither = client.field_1724.method_6059(class_1294.field_5920);
                if (isWither && !wasWither && cfg.autoRecordOnWitherEffect) forceCommand(client, "flashback start");
                wasWither = isWither;

                boolean isFire = client.field_1724.method_5809();
                if (isFire && !wasOnFire && cfg.autoRecordOnFire) forceCommand(client, "flashback start");
                wasOnFire = isFire;

                // These thresholds are strict (over 100 here, over 10.0 for the fall), while the
                // level check below is at least 30.
                boolean isFreeze = client.field_1724.method_32312() > 100;
                if (isFreeze && !wasFreezing && cfg.autoRecordOnFreezing) forceCommand(client, "flashback start");
                wasFreezing = isFreeze;

                boolean inNether = client.field_1687.method_27983() == class_1937.field_25180;
                if (inNether && !wasInNether && cfg.autoRecordOnEnterNether) forceCommand(client, "flashback start");
                // Because the Nether check runs before the End check, a move straight from one to
                // the other in a single tick sends finish for the old dimension before start for
                // the new one.
                if (!inNether && wasInNether && cfg.autoStopOnLeaveDim) forceCommand(client, "flashback finish");
                wasInNether = inNether;

                boolean inEnd = client.field_1687.method_27983() == class_1937.field_25181;
                if (inEnd && !wasInEnd && cfg.autoRecordOnEnterEnd) forceCommand(client, "flashback start");
                if (!inEnd && wasInEnd && cfg.autoStopOnLeaveDim) forceCommand(client, "flashback finish");
                wasInEnd = inEnd;

                boolean isFly = client.field_1724.method_6128();
                if (isFly && !wasFlying && cfg.autoRecordOnElytra) forceCommand(client, "flashback start");
                wasFlying = isFly;

                boolean isFall = client.field_1724.field_6017 > 10.0;
                if (isFall && !wasHighFall && cfg.autoRecordOnHighFall) forceCommand(client, "flashback start");
                wasHighFall = isFall;

                boolean isSub = client.field_1724.method_5869();
                if (isSub && !wasSubmerged && cfg.autoRecordOnSubmerged) forceCommand(client, "flashback start");
                wasSubmerged = isSub;

                boolean isSwim = client.field_1724.method_5681();
                if (isSwim && !wasSwimming && cfg.autoRecordOnSwimming) forceCommand(client, "flashback start");
                wasSwimming = isSwim;

                boolean isRide = client.field_1724.method_5765();
                if (isRide && !wasRiding && cfg.autoRecordOnRiding) forceCommand(client, "flashback start");
                wasRiding = isRide;

                boolean isCrouch = client.field_1724.method_5715();
                if (isCrouch && !wasCrouching && cfg.autoRecordOnCrouching) forceCommand(client, "flashback start");
                wasCrouching = isCrouch;

                boolean isSprint = client.field_1724.method_5624();
                if (isSprint && !wasSprinting && cfg.autoRecordOnSprinting) forceCommand(client, "flashback start");
                wasSprinting = isSprint;

                boolean isEat = client.field_1724.method_6115();
                if (isEat && !wasEating && cfg.autoRecordOnEating) forceCommand(client, "flashback start");
                wasEating = isEat;

                boolean isBlock = client.field_1724.method_6039();
                if (isBlock && !wasBlocking && cfg.autoRecordOnBlocking) forceCommand(client, "flashback start");
                wasBlocking = isBlock;

                boolean isSleep = client.field_1724.method_6113();
                if (isSleep && !wasSleeping && cfg.autoRecordOnSleep) forceCommand(client, "flashback start");
                // Waking is the falling edge of isSleep. Finish needs only autoStopOnWakeUp,
                // whatever the start option is.
                if (!isSleep && wasSleeping && cfg.autoStopOnWakeUp) forceCommand(client, "flashback finish");
                wasSleeping = isSleep;

                boolean isInv = client.field_1724.method_5767();
                if (isInv && !wasInvisible && cfg.autoRecordOnInvisible) forceCommand(client, "flashback start");
                wasInvisible = isInv;

                boolean is30 = client.field_1724.field_7520 >= 30;
                if (is30 && !wasLevel30 && cfg.autoRecordOnLevel30) forceCommand(client, "flashback start");
                wasLevel30 = is30;

                // An instanceof test on the current screen, so false when no screen is open. The
                // edge fires when that screen is replaced by one of another type or by none.
                boolean isInvOpen = client.field_1755 instanceof class_465;
                if (isInvOpen && !wasInvOpen && cfg.autoRecordOnInventoryOpen) forceCommand(client, "flashback start");
                if (!isInvOpen && wasInvOpen && cfg.autoStopOnInventoryClose) forceCommand(client, "flashback finish");
                wasInvOpen = isInvOpen;

                boolean isPause = client.field_1755 instanceof class_433;
                // The pause screen has only a stop rule: opening it sends finish, and it never
                // starts a recording.
                if (isPause && !wasPauseOpen && cfg.autoStopOnPause) forceCommand(client, "flashback finish");
                wasPauseOpen = isPause;
            } else {
                // Only these four values are reset. The other was* flags keep their last values,
                // so a state that is still true when the world returns does not fire again.
                wasPlayerSpotted = false; wasDeadPvp = false; isRecording = false; recordTimer = 0;
            }

            // Runs outside the world check, so the countdown keeps going without a world. If no
            // player exists when it hits 0, no finish is sent and the timer stays idle at 0.
            if (deathStopTimer > 0) {
                deathStopTimer--;
                if (deathStopTimer == 0 && client.field_1724 != null) forceCommand(client, "flashback finish");
            }
        });
    }

    /**
     * Updates local state, then sends the command through the player's network handler. Only the
     * exact strings "flashback start" and "flashback finish" change isRecording.
     */
    public static void forceCommand(class_310 client, String command) {
        FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;

        // A start while already recording skips this block, so recordTimer keeps counting from the
        // first start.
        if (command.equals("flashback start") && !isRecording) {
            isRecording = true;
            recordTimer = 0;
            // Start and stop use the same sound, at pitch 2.0 here and 0.5 on stop.
            if (cfg.playSoundOnStart && client.field_1724 != null) client.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 2.0f);
            if (cfg.actionbarNotification) client.field_1724.method_7353(class_2561.method_43470("⏺ Flashback Started!").method_27692(class_124.field_1061), true);
        } else if (command.equals("flashback finish") && isRecording) {
            isRecording = false;
            if (cfg.playSoundOnStop && client.field_1724 != null) client.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 0.5f);
            if (cfg.actionbarNotification) client.field_1724.method_7353(class_2561.method_43470("⏹ Flashback Saved!").method_27692(class_124.field_1060), true);
        }

        // This is armed on every call, including a start that was skipped because a recording was
        // already running.
        if (cfg.disableToasts || cfg.disableChatMessages) suppressTicks = 5;
        // The command is sent on every call, even when neither branch above matched.
        client.field_1724.field_3944.method_45730(command);
    }
}
