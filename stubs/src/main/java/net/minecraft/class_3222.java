// Stand-in for Minecraft's ServerPlayer (class_3222), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.PlayerEvent;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 field_13987 = new class_3244();
    /** What the player was told, kept so a run can read it. */
    public final List<class_2561> chat = new ArrayList<>(), actionBar = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    public void method_43496(class_2561 message) { chat.add(message); }

    @Override public void method_7353(class_2561 message, boolean actionBar) { (actionBar ? this.actionBar : chat).add(message); }

    /** Copies what survives a respawn from the old player object onto this new one. */
    public void method_14203(class_3222 old, boolean alive) { copyPlayerState(old, alive); }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        class_2561 message = class_2561.method_43469("death.attack.generic", method_5476());
        field_13995.method_3760().method_14571().forEach(p -> p.method_43496(message));
    }

    /** A dead player stays in its level until the player list respawns it. */
    @Override protected void method_6108() { field_6213++; }

    /** Right-click with the item in a hand: the Architectury event first (before the spectator and cooldown checks, as
     *  the loaders fire it), then the item's own use. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) return class_1269.field_5811;
        CompoundEventResult<class_1799> event = InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(this, hand);
        class_1271<class_1799> result;
        if (event.interruptsFurtherEvaluation()) {
            class_1269 r = event.isTrue() ? class_1269.field_5812 : event.result().isFalse() ? class_1269.field_5814 : class_1269.field_5811;
            result = new class_1271<>(r, event.object() == null ? stack : event.object());
        } else if (method_7325() || method_7357().method_7904(stack.method_7909())) {
            return class_1269.field_5811;
        } else {
            result = stack.method_7913(method_37908(), this, hand);
        }
        method_6122(hand, result.method_5466());
        return result.method_5467();
    }

    /** Right-click on an entity: the Architectury event first, then the entity's own interaction. */
    public class_1269 interactOn(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        EventResult event = InteractionEvent.INTERACT_ENTITY.invoker().interact(this, entity, hand);
        if (event.interruptsFurtherEvaluation()) {
            return event.isTrue() ? class_1269.field_5812 : event.isFalse() ? class_1269.field_5814 : class_1269.field_5811;
        }
        return entity.method_5688(this, hand);
    }

    /** Moves the player to another level, keeping the object, as the game does for a living player. */
    public void changeDimension(class_3218 to) {
        class_3218 from = method_51469();
        if (from == to) return;
        from.removePlayer(this);
        setLevel(to);
        to.addPlayer(this);
        PlayerEvent.CHANGE_DIMENSION.invoker().change(this, from.method_27983(), to.method_27983());
    }
}
