package fr.renvavel.professionsmod.mixin;

import fr.renvavel.professionsmod.blocking.BlockingEventHandler;
import fr.renvavel.professionsmod.data.PlacedBlockTracker;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to intercept block interactions for blocking.
 * Prevents breaking, placing and using blocked blocks.
 */
@Mixin(class_3225.class)
public class ServerPlayerInteractionManagerMixin {
    
    @Shadow
    protected class_3218 field_14007;
    
    @Shadow
    @Final
    protected class_3222 field_14008;

    // The block being placed by the current interactBlock, and the block it was clicked on
    @Unique
    private class_2248 placingBlock;
    @Unique
    private class_2248 clickedBlock;
    
    /**
     * Intercepts tryBreakBlock to block breaking restricted blocks.
     */
    @Inject(method = "tryBreakBlock", at = @At("HEAD"), cancellable = true)
    private void onTryBreakBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // The block is read before breaking so the check sees what is about to be removed.
        class_2680 state = this.field_14007.method_8320(pos);
        class_2248 block = state.method_26204();
        
        if (!BlockingEventHandler.canBreakBlock(this.field_14008, block)) {
            // Returning false at HEAD skips the break, and the block stays in place.
            cir.setReturnValue(false);
            return;
        }
    }
    
    /**
     * Intercepts interactBlock to block:
     * 1. Placing restricted blocks
     * 2. Using restricted blocks (chests, etc.)
     * With an empty hand only the use check applies.
     */
    @Inject(method = "interactBlock", at = @At("HEAD"), cancellable = true)
    private void onInteractBlock(class_3222 player, class_1937 world, 
                                  class_1799 stack, class_1268 hand, 
                                  class_3965 hitResult, 
                                  CallbackInfoReturnable<class_1269> cir) {
        this.placingBlock = null;

        // Check if placing a blocked item
        if (!stack.method_7960() && stack.method_7909() instanceof class_1747 blockItem) {
            // Get the block that would be placed
            class_2248 block = blockItem.method_7711();
            if (!BlockingEventHandler.canPlaceBlock(player, block)) {
                // Setting a return value at HEAD skips the normal interaction entirely.
                cir.setReturnValue(class_1269.field_5814);
                return;
            }
            
            // The placed block is tracked at RETURN, once it stands in the world
            this.placingBlock = block;
            this.clickedBlock = world.method_8320(hitResult.method_17777()).method_26204();
        }
        
        // Check if interacting with a restricted block
        class_2338 targetPos = hitResult.method_17777();
        class_2680 targetState = world.method_8320(targetPos);
        
        // The use check applies to the block that was clicked, not to the item in hand.
        if (!BlockingEventHandler.canUseBlock(player, targetState.method_26204())) {
            cir.setReturnValue(class_1269.field_5814);
            return;
        }
    }

    /**
     * Tracks the position of the block that interactBlock placed: the clicked position when the
     * clicked block was replaced (grass, snow...), else the clicked side.
     */
    @Inject(method = "interactBlock", at = @At("RETURN"))
    private void afterInteractBlock(class_3222 player, class_1937 world,
                                    class_1799 stack, class_1268 hand,
                                    class_3965 hitResult,
                                    CallbackInfoReturnable<class_1269> cir) {
        class_1269 result = cir.getReturnValue();
        if (this.placingBlock == null || result == class_1269.field_5811 || result == class_1269.field_5814) {
            return;
        }
        class_2338 placePos = hitResult.method_17777();
        if (world.method_8320(placePos).method_26204() == this.clickedBlock) {
            placePos = placePos.method_10093(hitResult.method_17780());
        }
        if (world.method_8320(placePos).method_26204() == this.placingBlock) {
            PlacedBlockTracker.getInstance().trackPlacedBlock(world, placePos, player.method_5667());
        }
    }
}
