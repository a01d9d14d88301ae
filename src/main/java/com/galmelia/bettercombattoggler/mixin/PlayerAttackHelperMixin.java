package com.galmelia.bettercombattoggler.mixin;

import com.galmelia.bettercombattoggler.CombatToggleState;

import net.bettercombat.api.AttackHand;
import net.bettercombat.logic.PlayerAttackHelper;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerAttackHelper.class)
public abstract class PlayerAttackHelperMixin {
    
    private static final Logger LOGGER = LoggerFactory.getLogger("BetterCombatToggler-Mixin");

    /**
     * Cancel the Better Combat attack if the player has disabled it.
     * 
     * PlayerAttackHelper is the main class for handling custom attacks.
     * The getCurrentAttack method returns the AttackHand that should be executed.
     * If combat is disabled, returning null prevents Better Combat from handling the attack.
     */
    @Inject(method = "getCurrentAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private static void bettercombattoggler$returnNullWhenDisabled(
            Player player,
            int comboCount,
            CallbackInfoReturnable<AttackHand> cir
    ) {
        // The state is read on every call, so a toggle applies from the next attack onward.
        boolean enabled = CombatToggleState.isEnabled(player);
        LOGGER.info("=== PlayerAttackHelper.getCurrentAttack called ===");
        LOGGER.info("Player: {}, Combat enabled: {}, Will return null: {}", 
            player.getName().getString(), enabled, !enabled);
        
        // When combat is enabled the callback is left untouched and the original method runs as
        // usual.
        if (!enabled) {
            LOGGER.info("Blocking Better Combat attack - returning null");
            // Setting a return value on this cancellable injection also skips the rest of
            // getCurrentAttack, so none of Better Combat's own logic runs for this call.
            cir.setReturnValue(null);
        }
    }
}
