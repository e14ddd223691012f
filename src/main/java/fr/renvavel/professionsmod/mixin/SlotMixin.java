package fr.renvavel.professionsmod.mixin;

import fr.renvavel.professionsmod.blocking.BlockingEventHandler;
import fr.renvavel.professionsmod.event.CraftHandler;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to track crafting when items are taken from a crafting result inventory.
 * Only triggers for crafting result inventories, not all inventories.
 */
@Mixin(class_1735.class)
public abstract class SlotMixin {

    @Shadow @Final public class_1263 field_7871;

    @Shadow public abstract class_1799 method_7677();

    /**
     * Check if this slot's inventory is a crafting result inventory.
     */
    private boolean isCraftingResultInventory() {
        // A slot with no inventory is never treated as a crafting result.
        if (field_7871 == null) return false;
        
        // Check if it's a CraftingResultInventory (instanceof check)
        if (field_7871 instanceof class_1731) return true;
        
        // Check class name to be safe
        String className = field_7871.getClass().getName().toLowerCase();
        // Names are compared in lower case by substring, so any inventory class whose name
        // contains one of these fragments counts as a result inventory.
        return className.contains("craftingresult") || 
               className.contains("craftresult") ||
               className.contains("outputinventory") ||
               className.contains("resultinventory") ||
               className.contains("outputslot");
    }

    @Inject(method = "onTakeItem", at = @At("HEAD"), cancellable = true)
    private void onTakeItemFromSlot(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Client-side calls are ignored.
        if (!(player instanceof class_3222 serverPlayer)) return;
        // Empty stacks are skipped.
        if (stack.method_7960()) return;
        
        // ONLY handle crafting result slots
        if (!this.isCraftingResultInventory()) return;
        
        // Check if crafting is allowed
        if (!BlockingEventHandler.canCraft(serverPlayer, stack)) {
            // Cancelling at HEAD skips the slot's own take handling, and onCraft is not called.
            ci.cancel();
            return;
        }
        
        // Only called when player TAKES the item from the crafting result slot
        CraftHandler.onCraft(serverPlayer, stack);
    }
}
