// Stand-in for JCraft's Forge entry point, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.forge;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.client.JCraftClient;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Runs the same common and client initialisation as the Fabric entry points. */
@Mod("jcraft")
public final class JCraftForge {
    public JCraftForge() {
        new JCraft().onInitialize();
        if (FMLEnvironment.dist == Dist.CLIENT) new JCraftClient().onInitializeClient();
    }
}
