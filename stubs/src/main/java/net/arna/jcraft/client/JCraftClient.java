// Stand-in for JCraft's client initializer, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.client;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.registry.JEntityTypeRegistry;
import net.arna.jcraft.client.renderer.entity.projectile.StandArrowRenderer;
import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.fabricmc.api.ClientModInitializer;

public class JCraftClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        JRegistries.STAND_TYPE_REGISTRY.stream().forEach(type -> EntityRendererRegistry.register(type::getEntityType, StandEntityRenderer::new));
        EntityRendererRegistry.register(JEntityTypeRegistry.STAND_ARROW_PROJECTILE, StandArrowRenderer::new);
    }
}
