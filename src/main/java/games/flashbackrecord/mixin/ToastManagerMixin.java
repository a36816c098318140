/*
 * Cancels the toast manager's method_1999 at its start, so the toast is never added, when toasts
 * are turned off in the config and FlashbackrecordClient.suppressTicks is above zero; in every
 * other case the call runs on unchanged.
 */
package games.flashbackrecord.mixin;

import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_368;
import net.minecraft.class_374;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-only mixin that can drop toasts before they are added to the toast manager.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_374.class)
public class ToastManagerMixin {

    @Inject(
            method = "method_1999",
            at = @At("HEAD"),
            cancellable = true
    )
    public void onAddToast(class_368 toast, CallbackInfo ci) {
        // Both must hold: with disableToasts off every toast shows, and once the counter is back
        // at zero toasts pass again, so only toasts arriving while the counter runs are dropped.
        if (FlashbackrecordConfig.INSTANCE.disableToasts
                && FlashbackrecordClient.suppressTicks > 0) {
            ci.cancel();
        }
    }
}
