/*
 * Checks the mod's mixins through the host: a hit by another player starting a recording, chat
 * lines and toasts hidden for a few ticks after START, and that flashbackrecord.mixins.json
 * matches the compiled mixin classes with each @Inject naming a real method of its target.
 * damage() sends a damage packet through the player's field_3944 and asserts the whole log.
 */
package games.flashbackrecord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_R;

import example.ExampleHost;
import games.flashbackrecord.client.FlashbackrecordClient;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_368;
import net.minecraft.class_742;
import net.minecraft.class_8143;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;

class MixinsTest extends ModTest {

    private void damage(class_1297 target, class_1297 cause, String... sent) {
        player.field_3944.method_49034(new class_8143(target.method_5628(), cause.method_5628()));
        assertEquals(List.of(sent), LOG);
    }

    @Test
    void damageByAnotherPlayerStartsRecordingAndNotesTheTime() {
        class_742 other = new class_742();
        class_1297 zombie = new class_1297();
        world.entities.addAll(List.of(other, zombie));
        world.time = 500;
        // With autoRecordOnAttack off, a hit by another player sends nothing; once on, another
        // player hit by a zombie, the player hit by a zombie and self-damage all send nothing, and
        // only the player hit by another class_742 starts.
        damage(player, other);
        cfg().autoRecordOnAttack = true;
        damage(other, zombie);
        damage(player, zombie);
        damage(player, player);
        damage(player, other, START);
        assertEquals(500, FlashbackrecordClient.lastPlayerAttackTime);
    }

    @Test
    void chatIsHiddenForFiveTicksAfterACommand() {
        hiddenAfterCommand(() -> cfg().disableChatMessages = true,
                () -> ExampleHost.CHAT.method_1812(class_2561.method_43470("hi")), "chat hi", "method_1812 cancelled by ChatHudMixin");
    }

    @Test
    void toastsAreHiddenForFiveTicksAfterACommand() {
        class_368 toast = new class_368() { };
        hiddenAfterCommand(() -> cfg().disableToasts = true,
                () -> ExampleHost.TOASTS.method_1999(toast), "toast " + toast, "method_1999 cancelled by ToastManagerMixin");
    }

    /**
     * After START, the added line or toast is dropped on the first and the fifth following tick
     * (with three ticks between) and shown again on the sixth; before hide.run() it shows even
     * right after START.
     */
    private void hiddenAfterCommand(Runnable hide, Runnable add, String shown, String dropped) {
        press(GLFW_KEY_R, START);
        tick(add, shown);
        hide.run();
        press(GLFW_KEY_R, START);
        tick(add, dropped);
        ExampleHost.tick(3);
        tick(add, dropped);
        tick(add, shown);
    }

    @Test
    void mixinsConfigListsEveryMixinAndEachInjectNamesAMethodOfItsTarget() throws Exception {
        Set<String> listed = new HashSet<>();
        ExampleHost.json("flashbackrecord.mixins.json").getAsJsonArray("client").forEach(name -> listed.add(name.getAsString()));
        Set<String> present = new HashSet<>();
        Files.list(Path.of(getClass().getResource("/games/flashbackrecord/mixin").toURI()))
                .forEach(file -> present.add(file.getFileName().toString().replace(".class", "")));
        // The classes in the mixin package must equal the client list, so an unlisted class or a
        // listed but absent one fails.
        assertEquals(present, listed);
        for (String name : listed) {
            Class<?> mixin = Class.forName("games.flashbackrecord.mixin." + name);
            List<String> methods = Arrays.stream(ExampleHost.mixinTarget(mixin).getDeclaredMethods()).map(Method::getName).toList();
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                // Each name in inject.method() must be among the declared methods of the target,
                // which is read from the class file as the host does; handlers without @Inject are
                // skipped.
                if (inject != null) assertTrue(methods.containsAll(List.of(inject.method())), handler.toString());
            }
        }
    }
}
