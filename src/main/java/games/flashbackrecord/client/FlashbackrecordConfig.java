/*
 * Holds every on/off option of the mod as one shared instance and moves it to and from a
 * pretty-printed JSON file in the loader's config folder through Gson. load() swaps in a newly
 * read object instead of updating the old one, so a reference taken before a load keeps the old
 * values and the live options must be read through INSTANCE. save() writes whatever INSTANCE holds
 * at the moment of the call.
 */
package games.flashbackrecord.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Every option of the mod, all off by default. Kept in config/flashbackrecord.json in the game
 * folder.
 */
@Environment(EnvType.CLIENT)
public class FlashbackrecordConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("flashbackrecord.json");

    public static FlashbackrecordConfig INSTANCE = new FlashbackrecordConfig();

    /**
     * Each field is stored under a JSON key of its own name; a key missing from the file leaves
     * its field false, and Gson skips keys that match no field.
     */
    public boolean disableToasts, disableChatMessages, actionbarNotification;
    public boolean playSoundOnStart, playSoundOnStop, preventManualStop;
    public boolean autoRecordOnAttack, autoRecordOnPlayerSpotted, autoRecordOnLowHealth, autoRecordOnDeathAny;
    public boolean autoRecordOnDarkness, autoRecordOnWitherEffect, autoRecordOnFire, autoRecordOnFreezing;
    public boolean autoRecordOnEnterNether, autoRecordOnEnterEnd, autoRecordOnElytra, autoRecordOnHighFall;
    public boolean autoRecordOnSubmerged, autoRecordOnSwimming, autoRecordOnRiding;
    public boolean autoRecordOnCrouching, autoRecordOnSprinting, autoRecordOnEating, autoRecordOnBlocking;
    public boolean autoRecordOnSleep, autoRecordOnInvisible, autoRecordOnLevel30, autoRecordOnInventoryOpen;
    public boolean autoStopOnLeaveDim, autoStopOnWakeUp, autoStopOnInventoryClose, autoStopOnPause, autoStopAfter5Mins;

    /**
     * Reads the file. A missing, empty or unreadable file gives the defaults, so the game still
     * starts.
     */
    public static void load() {
        FlashbackrecordConfig loaded = null;
        try (Reader reader = Files.newBufferedReader(FILE)) {
            // An empty file makes Gson return null, and text such as "not json {" throws a
            // JsonParseException; both end in the defaults.
            loaded = GSON.fromJson(reader, FlashbackrecordConfig.class);
        } catch (IOException | JsonParseException e) {
            // Defaults below
        }
        INSTANCE = loaded != null ? loaded : new FlashbackrecordConfig();
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            // Unlike load, which swallows its errors, a failed write reaches the caller as an
            // unchecked exception.
            throw new UncheckedIOException(e);
        }
    }
}
