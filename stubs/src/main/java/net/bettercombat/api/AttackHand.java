// Stand-in for Better Combat's AttackHand (the host): the attack chosen for a combo.
package net.bettercombat.api;

public record AttackHand(int comboCount) {
}
