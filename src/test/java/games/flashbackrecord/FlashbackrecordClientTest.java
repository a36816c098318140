/*
 * Checks the mod's key bindings against its lang file, the start and stop keys with their sounds
 * and action-bar lines, config save and load, forgetting a recording on leaving the world, and the
 * data generation entrypoint.
 */
package games.flashbackrecord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_O;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_R;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_V;

import com.google.gson.JsonObject;
import example.ExampleHost;
import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;

class FlashbackrecordClientTest extends ModTest {

    @Test
    void loadRegistersTheKeysNamedInTheLangFile() throws Exception {
        JsonObject lang = ExampleHost.json("assets/flashbackrecord/lang/en_us.json");
        Map<String, Integer> keys = new HashMap<>();
        // Every registered key must sit in the flashbackrecord:binds category and have a lang
        // entry; the map then pins exactly three keys, R, V and O.
        for (class_304 key : KeyBindingHelper.KEYS) {
            keys.put(key.translationKey, key.code);
            assertEquals("flashbackrecord:binds", key.category.id().toString());
            assertTrue(lang.has(key.translationKey), key.translationKey);
        }
        assertEquals(Map.of("key.flashbackrecord.start", GLFW_KEY_R, "key.flashbackrecord.stop", GLFW_KEY_V,
                "key.flashbackrecord.config", GLFW_KEY_O), keys);
        assertTrue(lang.has("key.category.flashbackrecord.binds"));
    }

    @Test
    void startKeyStartsThenSendsAgainSilently() {
        cfg().playSoundOnStart = cfg().actionbarNotification = true;
        // The first press plays the ding at pitch 2.0 and shows the action-bar line before START;
        // a second press while recording sends START again with no sound or line.
        press(GLFW_KEY_R, "sound ding pitch 2.0", "actionbar (red) ⏺ Flashback Started!", START);
        press(GLFW_KEY_R, START);
    }

    @Test
    void stopKeyFinishesUnlessManualStopIsPrevented() {
        press(GLFW_KEY_R, START);
        cfg().playSoundOnStop = cfg().actionbarNotification = cfg().preventManualStop = true;
        // With preventManualStop on, V shows only the refusal: no sound and no FINISH.
        press(GLFW_KEY_V, "actionbar (red) Manual Stop Disabled in Config!");
        cfg().preventManualStop = false;
        // Stopping plays the ding at pitch 0.5, against 2.0 for a start.
        press(GLFW_KEY_V, "sound ding pitch 0.5", "actionbar (green) ⏹ Flashback Saved!", FINISH);
    }

    @Test
    void configSurvivesSaveAndLoadAndAnUnreadableFileGivesTheDefaults() throws Exception {
        cfg().autoStopOnPause = true;
        FlashbackrecordConfig.save();
        FlashbackrecordConfig.load();
        assertTrue(cfg().autoStopOnPause);
        assertFalse(cfg().autoStopOnWakeUp);
        // A file that is not JSON makes load fall back to the defaults, so the value saved above
        // is lost.
        Files.writeString(ExampleHost.CONFIG_FILE, "not json {");
        FlashbackrecordConfig.load();
        assertFalse(cfg().autoStopOnPause);
    }

    @Test
    void leavingTheWorldForgetsTheRecording() {
        press(GLFW_KEY_R, START);
        // Leaving sends nothing and clears both isRecording and recordTimer.
        tick(ExampleHost::leave);
        assertFalse(FlashbackrecordClient.isRecording);
        assertEquals(0, FlashbackrecordClient.recordTimer);
    }

    @Test
    void dataGenerationCreatesOnePack() throws Exception {
        assertEquals(1, ExampleHost.datagen().packs.size());
    }
}
