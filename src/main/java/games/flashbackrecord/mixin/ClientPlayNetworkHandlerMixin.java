/*
 * After method_49034 on class_634 handles a class_8143 packet, checks whether comp_1267 matches
 * the field_1724 entity id and comp_1269 resolves in field_1687 to a different class_1657; if
 * autoRecordOnAttack is on, stores method_75260 in lastPlayerAttackTime and forces "flashback
 * start".
 */
package games.flashbackrecord.mixin;

import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_49034", at = @At("TAIL"))
    public void onEntityDamageListener(class_8143 packet, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Both fields are dereferenced below, so either being null ends the handler early.
        if (client.field_1687 == null || client.field_1724 == null) return;

        if (packet.comp_1267() == client.field_1724.method_5628()) {
            class_1297 attacker = client.field_1687.method_8469(packet.comp_1269());
            // A null lookup result fails instanceof and is skipped; the identity test excludes
            // field_1724 itself.
            if (attacker instanceof class_1657 && attacker != client.field_1724) {
                if (FlashbackrecordConfig.INSTANCE.autoRecordOnAttack) {
                    FlashbackrecordClient.lastPlayerAttackTime = client.field_1687.method_75260();
                    FlashbackrecordClient.forceCommand(client, "flashback start");
                }
            }
        }
    }
}
