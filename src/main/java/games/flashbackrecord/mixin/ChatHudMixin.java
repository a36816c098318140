/*
 * Cancels method_1812 on class_338 at its start, so the given class_2561 is dropped, while the
 * disableChatMessages config flag is on and FlashbackrecordClient.suppressTicks is above zero.
 */
package games.flashbackrecord.mixin;

import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMixin {

    @Inject(
            method = "method_1812", 
            at = @At("HEAD"),
            cancellable = true
    )
    public void onAddMessage(class_2561 message, CallbackInfo ci) {
        // Both conditions must hold: with suppressTicks at 0 or below, messages pass through even
        // when the flag is on.
        if (FlashbackrecordConfig.INSTANCE.disableChatMessages 
                && FlashbackrecordClient.suppressTicks > 0) {
            ci.cancel();
        }
    }
}
