/*
 * Builds the settings screen with YACL over the boolean fields of FlashbackrecordConfig.INSTANCE.
 * It has five categories of grouped ON/OFF toggles, and each toggle is made by buildToggle from a
 * label, a description and a getter and setter pair over one field. The client tick handler reads
 * INSTANCE again on every tick, so a value written through a setter takes effect from the next
 * tick. create returns the generated screen, and the client opens it from its config key binding
 * with the current screen as parent.
 */
package games.flashbackrecord.client;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Holds no state: every call to create builds a fresh screen and a fresh set of options over the
 * same config object.
 */
@Environment(EnvType.CLIENT)
public class FlashbackrecordConfigScreen {

    /**
     * Every option has the same shape: a literal name and description, a coloured boolean
     * controller whose value shows as "ON" or "OFF", and a binding with default false. Resetting
     * any toggle to its default therefore hands false to its setter. For the two "Show" toggles
     * the getter and setter both negate, so ON stores disableToasts or disableChatMessages as
     * false, and a reset stores them as true. When either is true, forceCommand sets suppressTicks
     * to 5 on each command.
     */
    private static Option<Boolean> buildToggle(String name, String desc, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        return Option.<Boolean>createBuilder()
                .name(class_2561.method_43470(name))
                .description(OptionDescription.of(class_2561.method_43470(desc)))
                .binding(false, getter, setter)
                .controller(opt -> BooleanControllerBuilder.create(opt)
                        .valueFormatter(val -> class_2561.method_43470(val ? "ON" : "OFF"))
                        .coloured(true))
                .build();
    }

    /**
     * Category and group order in the chain below is the order shown on screen. Each toggle maps
     * to one check in the client tick handler. The "Auto-Stop Rules" flags only gate finish
     * commands, the trigger flags only gate start commands, and "Prevent Manual Stop" blocks the
     * stop binding. "Max Length 5 Mins" gates the recordTimer check at more than 6000 ticks. The
     * parent passed in is handed to generateScreen as the screen to return to.
     */
    public static class_437 create(class_437 parent) {
        // Read once per create. The lambdas hold this object, so if INSTANCE is later pointed at
        // another object, an open screen still edits the one it captured.
        FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;

        // On save, YACL passes the pending option values through the setters and then runs
        // FlashbackrecordConfig::save. Values edited but not saved are not written to the config
        // object.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43470("Flashback Mega-Config"))

                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("UI & Notifications"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Visuals"))
                                .option(buildToggle("Show Recording Toasts", "Show default mod toasts in the corner.", () -> !cfg.disableToasts, val -> cfg.disableToasts = !val))
                                .option(buildToggle("Show Chat Feedback", "Show default mod chat messages.", () -> !cfg.disableChatMessages, val -> cfg.disableChatMessages = !val))
                                .option(buildToggle("Actionbar Notifications", "Shows a subtle red/green recording status above your hotbar.", () -> cfg.actionbarNotification, val -> cfg.actionbarNotification = val))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Audio & Controls"))
                                .option(buildToggle("Play Sound on Start", "Plays a ding when recording starts.", () -> cfg.playSoundOnStart, val -> cfg.playSoundOnStart = val))
                                .option(buildToggle("Play Sound on Stop", "Plays a ding when recording stops.", () -> cfg.playSoundOnStop, val -> cfg.playSoundOnStop = val))
                                .option(buildToggle("Prevent Manual Stop", "Disables the V key so you don't accidentally cancel a recording.", () -> cfg.preventManualStop, val -> cfg.preventManualStop = val))
                                .build())
                        .build())

                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Combat Triggers"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("PVP & Health"))
                                .option(buildToggle("Auto-Record on PVP Attack", "Starts if a player hits you. Stops 5s after death.", () -> cfg.autoRecordOnAttack, val -> cfg.autoRecordOnAttack = val))
                                .option(buildToggle("Auto-Record on Player Spotted", "Starts if a player is in render distance.", () -> cfg.autoRecordOnPlayerSpotted, val -> cfg.autoRecordOnPlayerSpotted = val))
                                .option(buildToggle("Auto-Record on Low Health", "Starts if you drop below 3 hearts.", () -> cfg.autoRecordOnLowHealth, val -> cfg.autoRecordOnLowHealth = val))
                                .option(buildToggle("Auto-Record on Death", "Starts the exact moment you die.", () -> cfg.autoRecordOnDeathAny, val -> cfg.autoRecordOnDeathAny = val))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Hazards"))
                                .option(buildToggle("Auto-Record on Darkness", "Starts if you get the Warden's Darkness effect.", () -> cfg.autoRecordOnDarkness, val -> cfg.autoRecordOnDarkness = val))
                                .option(buildToggle("Auto-Record on Wither Effect", "Starts if you get the Wither effect.", () -> cfg.autoRecordOnWitherEffect, val -> cfg.autoRecordOnWitherEffect = val))
                                .option(buildToggle("Auto-Record on Fire", "Starts if you start burning.", () -> cfg.autoRecordOnFire, val -> cfg.autoRecordOnFire = val))
                                .option(buildToggle("Auto-Record on Freezing", "Starts if you are stuck in powder snow.", () -> cfg.autoRecordOnFreezing, val -> cfg.autoRecordOnFreezing = val))
                                .build())
                        .build())

                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Exploration Triggers"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Movement & World"))
                                .option(buildToggle("Auto-Record entering Nether", "Starts when you dimension travel to Nether.", () -> cfg.autoRecordOnEnterNether, val -> cfg.autoRecordOnEnterNether = val))
                                .option(buildToggle("Auto-Record entering End", "Starts when you dimension travel to End.", () -> cfg.autoRecordOnEnterEnd, val -> cfg.autoRecordOnEnterEnd = val))
                                .option(buildToggle("Auto-Record on Elytra", "Starts when you begin flying.", () -> cfg.autoRecordOnElytra, val -> cfg.autoRecordOnElytra = val))
                                .option(buildToggle("Auto-Record High Fall", "Starts if you fall more than 10 blocks.", () -> cfg.autoRecordOnHighFall, val -> cfg.autoRecordOnHighFall = val))
                                .option(buildToggle("Auto-Record Submerged", "Starts if you go underwater.", () -> cfg.autoRecordOnSubmerged, val -> cfg.autoRecordOnSubmerged = val))
                                .option(buildToggle("Auto-Record Swimming", "Starts if you use the swimming animation.", () -> cfg.autoRecordOnSwimming, val -> cfg.autoRecordOnSwimming = val))
                                .option(buildToggle("Auto-Record Riding", "Starts if you get in a boat, minecart, or horse.", () -> cfg.autoRecordOnRiding, val -> cfg.autoRecordOnRiding = val))
                                .build())
                        .build())

                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Action Triggers"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Player Actions"))
                                .option(buildToggle("Auto-Record Crouching", "Starts when you press shift.", () -> cfg.autoRecordOnCrouching, val -> cfg.autoRecordOnCrouching = val))
                                .option(buildToggle("Auto-Record Sprinting", "Starts when you sprint.", () -> cfg.autoRecordOnSprinting, val -> cfg.autoRecordOnSprinting = val))
                                .option(buildToggle("Auto-Record Eating", "Starts when consuming food/potions.", () -> cfg.autoRecordOnEating, val -> cfg.autoRecordOnEating = val))
                                .option(buildToggle("Auto-Record Blocking", "Starts when raising a shield.", () -> cfg.autoRecordOnBlocking, val -> cfg.autoRecordOnBlocking = val))
                                .option(buildToggle("Auto-Record Sleeping", "Starts when getting into bed.", () -> cfg.autoRecordOnSleep, val -> cfg.autoRecordOnSleep = val))
                                .option(buildToggle("Auto-Record Invisible", "Starts when you become invisible.", () -> cfg.autoRecordOnInvisible, val -> cfg.autoRecordOnInvisible = val))
                                .option(buildToggle("Auto-Record Level 30", "Starts when you reach 30 XP.", () -> cfg.autoRecordOnLevel30, val -> cfg.autoRecordOnLevel30 = val))
                                .option(buildToggle("Auto-Record Inventory", "Starts when you open a chest or inventory.", () -> cfg.autoRecordOnInventoryOpen, val -> cfg.autoRecordOnInventoryOpen = val))
                                .build())
                        .build())

                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Auto-Stop Rules"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Stop Conditions"))
                                .option(buildToggle("Stop on Leave Dimension", "Saves replay when leaving Nether/End.", () -> cfg.autoStopOnLeaveDim, val -> cfg.autoStopOnLeaveDim = val))
                                .option(buildToggle("Stop on Wake Up", "Saves replay when you leave a bed.", () -> cfg.autoStopOnWakeUp, val -> cfg.autoStopOnWakeUp = val))
                                .option(buildToggle("Stop on Inventory Close", "Saves replay when you close a chest/inventory.", () -> cfg.autoStopOnInventoryClose, val -> cfg.autoStopOnInventoryClose = val))
                                .option(buildToggle("Stop on Pause Menu", "Saves replay when you hit ESC.", () -> cfg.autoStopOnPause, val -> cfg.autoStopOnPause = val))
                                .option(buildToggle("Max Length 5 Mins", "Automatically finishes and saves the replay after 5 minutes.", () -> cfg.autoStopAfter5Mins, val -> cfg.autoStopAfter5Mins = val))
                                .build())
                        .build())

                .save(FlashbackrecordConfig::save)
                .build()
                .generateScreen(parent);
    }
}
