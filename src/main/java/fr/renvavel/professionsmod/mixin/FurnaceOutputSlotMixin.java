/*
 * Runs at the head of class_1719's onTakeItem, before that method's own body, and passes the
 * player and the taken stack to SmeltHandler.onSmelt.
 */
package fr.renvavel.professionsmod.mixin;

import fr.renvavel.professionsmod.event.SmeltHandler;

import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to track smelting when items are taken from a furnace output slot.
 */
@Mixin(class_1719.class)
public abstract class FurnaceOutputSlotMixin {

    @Inject(method = "onTakeItem", at = @At("HEAD"))
    private void onTakeSmeltedItem(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Any other class_1657 returns here, so only a class_3222 player reaches SmeltHandler.
        if (!(player instanceof class_3222 serverPlayer)) return;

        SmeltHandler.onSmelt(serverPlayer, stack);
    }
}
