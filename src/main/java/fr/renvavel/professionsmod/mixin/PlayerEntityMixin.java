package fr.renvavel.professionsmod.mixin;

import fr.renvavel.professionsmod.blocking.BlockingEventHandler;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to intercept player equipment changes for equipment blocking.
 */
@Mixin(class_1657.class)
public class PlayerEntityMixin {
    
    /**
     * Intercepts equipStack to block equipping restricted armor or held items.
     */
    @Inject(method = "equipStack", at = @At("HEAD"), cancellable = true)
    private void onEquipStack(class_1304 slot, class_1799 stack, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        
        // Only server players are checked, so the client-side call always passes.
        if (!(player instanceof class_3222 serverPlayer)) return;
        
        // Empty stacks are always allowed
        if (stack.method_7960()) return;
        
        // All three branches apply the same check. Any slot value not listed here passes
        // unchecked.
        if (slot == class_1304.field_6169 || slot == class_1304.field_6174 ||
            slot == class_1304.field_6172 || slot == class_1304.field_6166) {
            // Armor slot (head, chest, legs, feet)
            if (!BlockingEventHandler.canEquip(serverPlayer, stack)) {
                // This runs at HEAD, so cancelling leaves the slot as it was.
                ci.cancel();
            }
        } else if (slot == class_1304.field_6173) {
            // Mainhand slot
            if (!BlockingEventHandler.canEquip(serverPlayer, stack)) {
                ci.cancel();
            }
        } else if (slot == class_1304.field_6171) {
            // Offhand slot
            if (!BlockingEventHandler.canEquip(serverPlayer, stack)) {
                ci.cancel();
            }
        }
    }
}
