/*
 * Checks the config screen that the O key opens: how many categories and options it has, how
 * options show their values, and that toggles reach the live config and the file only on save.
 */
package games.flashbackrecord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_O;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_V;

import dev.isxander.yacl3.api.YetAnotherConfigLib;
import example.ExampleHost;
import games.flashbackrecord.client.FlashbackrecordConfig;

import java.nio.file.Files;

import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class ConfigScreenTest extends ModTest {

    private YetAnotherConfigLib.Screen pressO() {
        class_437 previous = new class_437();
        ExampleHost.CLIENT.method_1507(previous);
        press(GLFW_KEY_O);
        YetAnotherConfigLib.Screen screen = (YetAnotherConfigLib.Screen) ExampleHost.CLIENT.field_1755;
        // The config screen keeps the screen open before O as its parent; the helper then reopens
        // that screen so each test goes on with the config screen closed.
        assertSame(previous, screen.parent);
        ExampleHost.CLIENT.method_1507(previous);
        return screen;
    }

    @Test
    void savedTogglesSetTheLiveConfigAndTheFile() throws Exception {
        cfg().autoStopOnPause = true;
        YetAnotherConfigLib.Screen screen = pressO();
        assertEquals(5, screen.config.categories.size());
        // 34 options, one for each boolean field of FlashbackrecordConfig.
        assertEquals(34, screen.options().count());
        assertEquals("(green) ON", screen.option("Stop on Pause Menu").formattedValue().toString());
        assertEquals("(red) OFF", screen.option("Prevent Manual Stop").formattedValue().toString());
        screen.option("Prevent Manual Stop").requestSet(true);
        // This option is bound inverted: setting it false makes disableChatMessages true, as the
        // next check shows.
        screen.option("Show Chat Feedback").requestSet(false);
        screen.save();
        assertTrue(cfg().preventManualStop && cfg().disableChatMessages);
        // The saved option works at once: V now only shows the refusal.
        press(GLFW_KEY_V, "actionbar (red) Manual Stop Disabled in Config!");
        // Reloading from disk proves save also wrote the file, keeping autoStopOnPause set before
        // the screen opened.
        FlashbackrecordConfig.load();
        assertTrue(cfg().preventManualStop && cfg().disableChatMessages && cfg().autoStopOnPause);
    }

    @Test
    void anUnsavedChangeChangesNothing() {
        pressO().option("Prevent Manual Stop").requestSet(true);
        assertFalse(cfg().preventManualStop);
        // Until save runs, neither the live config nor the file changes.
        assertFalse(Files.exists(ExampleHost.CONFIG_FILE));
    }
}
