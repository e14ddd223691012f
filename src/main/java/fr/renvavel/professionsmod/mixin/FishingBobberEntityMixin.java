/*
 * After the bobber's use call returns a positive value, collects items near the bobber whose
 * field_6012 is below 5 and passes them to FishHandler with the owner as a server player.
 */
package fr.renvavel.professionsmod.mixin;

import fr.renvavel.professionsmod.event.FishHandler;

import java.util.List;

import net.minecraft.class_1536;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for FishingBobberEntity to track successful fish catches.
 */
@Mixin(class_1536.class)
public abstract class FishingBobberEntityMixin {

    @Shadow
    public abstract class_1657 method_6947();

    /**
     * Runs at RETURN so the result of use is known; a return of 0 or less means nothing was caught
     * and nothing is reported.
     */
    @Inject(method = "use", at = @At("RETURN"))
    private void onFishingUse(class_1799 usedItem, CallbackInfoReturnable<Integer> cir) {
        // If we successfully got something from fishing (return value > 0)
        if (cir.getReturnValue() > 0) {
            class_1657 owner = this.method_6947();
            // Only server-side players are credited, and any other owner, including null, is
            // ignored.
            if (owner instanceof class_3222 serverPlayer) {
                // Get nearby items that are likely the catch
                class_1536 bobber = (class_1536) (Object) this;
                List<class_1542> nearbyItems = bobber.method_37908().method_8390(
                    class_1542.class,
                    bobber.method_5829().method_1014(1.0),
                    item -> item.field_6012 < 5  // Recently spawned items
                );
                
                // FishHandler is called only when at least one fresh item was found.
                if (!nearbyItems.isEmpty()) {
                    FishHandler.onFish(serverPlayer, nearbyItems);
                }
            }
        }
    }
}
