// Stand-in for Better Combat's PlayerAttackHelper (the host): picks the attack for a combo.
package net.bettercombat.logic;

import net.bettercombat.api.AttackHand;
import net.minecraft.world.entity.player.Player;

public class PlayerAttackHelper {
    public static AttackHand getCurrentAttack(Player player, int comboCount) {
        return new AttackHand(comboCount);
    }
}
