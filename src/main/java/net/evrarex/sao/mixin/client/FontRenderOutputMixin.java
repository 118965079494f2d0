/*
 * Replaces the style argument at the start of each accept call with whatever ClientOfferChat.blink
 * returns, so the rest of accept draws with that style.
 */
package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientOfferChat;
import net.minecraft.class_2583;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Every rendered glyph's style passes through the offer-chat blink. */
@Mixin(targets = "net.minecraft.client.gui.Font$StringRenderOutput")
public abstract class FontRenderOutputMixin {

    @ModifyVariable(method = "accept", at = @At("HEAD"), argsOnly = true)
    private class_2583 sao$blink(class_2583 style) {
        return ClientOfferChat.blink(style);
    }
}
