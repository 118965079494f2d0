package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientEvolution;
import net.minecraft.class_5424;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;

/** The client level's time of day passes through the evolution sky cut-in. */
@Mixin(class_638.class)
public abstract class ClientLevelMixin implements class_5424 {

    @Override
    public float method_30274(float partialTick) {
        return ClientEvolution.skyTime(method_8597().method_28528(method_30271()), partialTick);
    }
}
