// Stand-in for Forge's FMLEnvironment; written for this mod's tests, not Forge's code.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** Set by the stand-in FML before any mod is constructed. */
public final class FMLEnvironment {
    public static Dist dist;
    public static boolean production;

    private FMLEnvironment() {}
}
