// Stand-in for Better Combat's client mod (the host): its client flags.
package net.bettercombat.client;

public class BetterCombatClientMod {
    public static boolean ENABLED = true;
    public static ClientConfig config = new ClientConfig();

    public static class ClientConfig {
        public boolean isSweepingParticleEnabled = true;
    }
}
