/*
 * Exposes the renderer's static TEXTURE_MAP field through a Mixin accessor, with remapping off for
 * this non-Minecraft target.
 */
package net.evrarex.sao.mixin.client;

import java.util.Map;

import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Opens JC's stand texture map instead of copying it. */
@Mixin(value = StandEntityRenderer.class, remap = false)
public interface StandEntityRendererAccessor {

    @Accessor("TEXTURE_MAP")
    static Map<StandEntityRenderer.TypeSkin, class_2960> sao$textureMap() {
        // Mixin replaces this body, so the throw is reached only if the accessor was not applied.
        throw new AssertionError();
    }
}
