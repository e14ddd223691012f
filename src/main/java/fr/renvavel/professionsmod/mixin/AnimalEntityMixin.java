package fr.renvavel.professionsmod.mixin;

import fr.renvavel.professionsmod.event.BreedHandler;

import java.util.UUID;

import net.minecraft.class_1296;
import net.minecraft.class_1429;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin on AnimalEntity.breed to notify the breed handler.
 */
@Mixin(class_1429.class)
public abstract class AnimalEntityMixin {
    
    @Shadow
    private UUID field_6744;
    
    /**
     * Inject at the end of the breed method that receives the child and credit the player who
     * caused the love mode.
     */
    @Inject(method = "breed(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/passive/AnimalEntity;Lnet/minecraft/entity/passive/PassiveEntity;)V", 
            at = @At("TAIL"))
    private void onBreed(class_3218 world, class_1429 other, class_1296 child, CallbackInfo ci) {
        // The cast lets the animal be passed on as itself.
        class_1429 self = (class_1429) (Object) this;
        
        // This UUID is null when no player caused love mode, and then nobody is credited.
        if (field_6744 != null) {
            // The lookup gives null for a player who is offline, so credit goes only to players
            // currently connected.
            class_3222 player = world.method_8503().method_3760().method_14602(field_6744);
            
            if (player != null) {
                BreedHandler.onBreed(player, self, child);
            }
        }
    }
}
