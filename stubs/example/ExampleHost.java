package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.isxander.yacl3.api.YetAnotherConfigLib;
import games.flashbackrecord.client.FlashbackrecordClient;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_433;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8143;
import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The example host: a stand-in of Fabric Loader and the game's launcher. It reads fabric.mod.json
 * and the mixins config it names, runs each listed mixin's handlers at HEAD or TAIL of their target
 * method in the stand-in game, starts the client entrypoint, ticks the game, feeds it input and
 * records what the mod sends. main() plays a short session and prints it.
 */
public final class ExampleHost {
    public static final class_310 CLIENT = class_310.method_1551();
    public static final class_338 CHAT = new class_338();
    public static final class_374 TOASTS = new class_374();
    public static final List<String> LOG = new ArrayList<>();
    public static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("flashbackrecord.json");

    private record Handler(Class<?> target, String method, String at, Object mixin, Method handler, boolean cancellable) {
    }

    private static final List<Handler> HANDLERS = new ArrayList<>();
    private static JsonObject mod;

    public static void record(String line) {
        LOG.add(line);
    }

    public static JsonObject json(String resource) throws Exception {
        try (InputStream in = ExampleHost.class.getResourceAsStream("/" + resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Applies the mod's mixins and starts its client entrypoints, once a run. */
    public static void load() throws Exception {
        if (mod != null) return;
        mod = json("fabric.mod.json");
        // Each "mixins" entry is read as a plain file name and only the config's "client" list is
        // applied; Fabric also accepts objects with an environment there, and Mixin also applies a
        // config's "mixins" list.
        for (JsonElement configName : mod.getAsJsonArray("mixins")) {
            JsonObject config = json(configName.getAsString());
            for (JsonElement name : config.getAsJsonArray("client")) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                Class<?> target = mixinTarget(mixin);
                Object instance = mixin.getDeclaredConstructor().newInstance();
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject == null) continue;
                    for (String targetMethod : inject.method()) {
                        // Only the first @At and its value, such as HEAD, are kept; Mixin uses
                        // every @At given and its further arguments, such as target.
                        HANDLERS.add(new Handler(target, targetMethod, inject.at()[0].value(), instance, method, inject.cancellable()));
                    }
                }
            }
        }
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    private static List<Object> entrypoints(String key) throws Exception {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            // Entrypoints are taken only as class names built with their no-argument constructor;
            // Fabric also accepts field and method references and entries naming a language
            // adapter.
            entrypoints.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return entrypoints;
    }

    /** The class named by @Mixin, read from the class file as Mixin does: it is not kept at run time. */
    public static Class<?> mixinTarget(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                List<?> targets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
                // Only the first class in @Mixin's value is used and string targets are not read;
                // Mixin applies the mixin to every target listed.
                return Class.forName(((Type) targets.get(0)).getClassName());
            }
        }
        throw new IllegalStateException(mixin + " has no @Mixin");
    }

    /** Runs the handlers injected at one point of a game method; true when one of them cancels it. */
    public static boolean inject(Object target, String method, String at, Object... args) {
        boolean cancelled = false;
        for (Handler handler : HANDLERS) {
            if (!handler.target.isInstance(target) || !handler.method.equals(method) || !handler.at.equals(at)) continue;
            CallbackInfo ci = new CallbackInfo(method, handler.cancellable);
            // The target's arguments plus the CallbackInfo are always passed, so a handler taking
            // only the CallbackInfo fails here, though Mixin accepts one.
            Object[] withCi = Arrays.copyOf(args, args.length + 1);
            withCi[args.length] = ci;
            try {
                handler.handler.invoke(handler.mixin, withCi);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Every matching handler runs even after one cancels; with Mixin a cancelled callback
            // returns from the method at once, so later handlers are not reached.
            if (ci.isCancelled()) {
                record(method + " cancelled by " + handler.mixin.getClass().getSimpleName());
                cancelled = true;
            }
        }
        return cancelled;
    }

    /** A data generation run: the fabric-datagen entrypoints fill one generator. */
    public static FabricDataGenerator datagen() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        return generator;
    }

    /** Joins a new world in the Overworld, the local player in it. */
    public static class_746 join() {
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1687.entities.add(CLIENT.field_1724);
        return CLIENT.field_1724;
    }

    public static void leave() {
        CLIENT.field_1687 = null;
        CLIENT.field_1724 = null;
        CLIENT.field_1755 = null;
    }

    public static void press(int key) {
        KeyBindingHelper.KEYS.stream().filter(k -> k.code == key).forEach(k -> k.press());
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) CLIENT.tick();
    }

    /** Feedback of the recorder on a command: a chat line and a toast. */
    public static void feedback(String text) {
        CHAT.method_1812(class_2561.method_43470(text));
        TOASTS.method_1999(new class_368() {
            @Override
            public String toString() {
                return text;
            }
        });
    }

    /** Prints a step of the session and what the mod sent in it. */
    private static void show(String step) {
        System.out.println("> " + step);
        LOG.forEach(line -> System.out.println("    " + line));
        LOG.clear();
    }

    public static void main(String[] args) throws Exception {
        Files.deleteIfExists(CONFIG_FILE);
        load();
        KeyBindingHelper.KEYS.forEach(k -> record(k.translationKey + " (" + (char) k.code + ") in " + k.category.id()));
        class_746 player = join();
        tick(1);
        show("load, join a world");
        press(GLFW.GLFW_KEY_R);
        tick(1);
        show("press R");
        press(GLFW.GLFW_KEY_R);
        tick(1);
        show("press R again");
        press(GLFW.GLFW_KEY_V);
        tick(1);
        show("press V");

        press(GLFW.GLFW_KEY_O);
        tick(1);
        YetAnotherConfigLib.Screen screen = (YetAnotherConfigLib.Screen) CLIENT.field_1755;
        Map.of("Prevent Manual Stop", true, "Actionbar Notifications", true, "Play Sound on Start", true, "Play Sound on Stop", true,
                "Auto-Record on Fire", true, "Auto-Record on PVP Attack", true, "Stop on Pause Menu", true,
                "Show Chat Feedback", false, "Show Recording Toasts", false).forEach((name, value) -> screen.option(name).requestSet(value));
        screen.config.categories.forEach(c -> c.groups.forEach(g -> g.options.forEach(
                o -> record(c.name + " / " + g.name + " / " + o.name + ": " + o.formattedValue()))));
        show("press O: " + screen.config.title + "; change nine toggles");
        screen.save();
        CLIENT.method_1507(screen.parent);
        Files.readAllLines(CONFIG_FILE).stream().filter(l -> l.contains("true")).forEach(l -> record(CONFIG_FILE + ":" + l));
        show("save");

        press(GLFW.GLFW_KEY_V);
        tick(1);
        show("press V");
        player.onFire = true;
        tick(1);
        feedback("Recording started");
        show("catch fire, the recorder answers");
        tick(5);
        CHAT.method_1812(class_2561.method_43470("<Steve> hi"));
        show("5 ticks later, chat");
        CLIENT.method_1507(new class_433());
        tick(1);
        show("open the pause screen");
        CLIENT.method_1507(null);
        class_742 other = new class_742();
        CLIENT.field_1687.entities.add(other);
        player.field_3944.method_49034(new class_8143(player.method_5628(), other.method_5628()));
        show("close it; another player hits at world time " + FlashbackrecordClient.lastPlayerAttackTime);
        leave();
        tick(1);
        show("leave the world: recording " + FlashbackrecordClient.isRecording);
        show("data generation: " + datagen().packs.size() + " pack");
    }
}
