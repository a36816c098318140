package games.flashbackrecord;

import static org.junit.jupiter.api.Assertions.assertEquals;

import example.ExampleHost;
import games.flashbackrecord.client.FlashbackrecordConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_638;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once through the example host; each test then starts in a new world with the default config. */
abstract class ModTest {
    static final String START = "command flashback start", FINISH = "command flashback finish";
    static final List<String> LOG = ExampleHost.LOG;
    class_746 player;
    class_638 world;

    @BeforeEach
    void joinNewWorld() throws Exception {
        // Runs only once a run, so the mod and its key bindings stay across tests; only the config
        // and the world are reset.
        ExampleHost.load();
        // Deleting the file before load() makes every test start from the defaults.
        Files.deleteIfExists(ExampleHost.CONFIG_FILE);
        FlashbackrecordConfig.load();
        ExampleHost.leave();
        ExampleHost.tick(100);
        player = ExampleHost.join();
        world = ExampleHost.CLIENT.field_1687;
        ExampleHost.tick(1);
        // Clears what the join tick sent, so each test's checks see only its own ticks.
        LOG.clear();
    }

    static FlashbackrecordConfig cfg() {
        return FlashbackrecordConfig.INSTANCE;
    }

    /** Makes a change, runs one tick and checks what the mod sent in it. */
    static void tick(Runnable change, String... sent) {
        change.run();
        ExampleHost.tick(1);
        assertEquals(List.of(sent), LOG);
        LOG.clear();
    }

    static void press(int key, String... sent) {
        tick(() -> ExampleHost.press(key), sent);
    }
}
