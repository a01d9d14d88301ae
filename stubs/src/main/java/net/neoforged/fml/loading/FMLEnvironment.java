// Stand-in for NeoForge's FMLEnvironment (the host loader): the loader sets the physical side.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist;
}
