// Stand-in for Minecraft's ClientPacketListener (class_634), written for this mod's tests; not the game's code.
package net.minecraft;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.events.client.ClientSystemMessageEvent;
import dev.architectury.networking.NetworkManager;

public class class_634 implements class_2602 {
    private final class_310 minecraft;

    public class_634(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    /** Creates the client copy of a server entity through its type, under the server's id. */
    @Override
    public void method_11112(class_2604 packet) {
        class_638 level = minecraft.field_1687;
        class_1297 entity = packet.type().method_5883(level);
        if (entity == null) return;
        entity.method_5838(packet.id());
        entity.method_5826(packet.uuid());
        entity.method_5808(packet.x(), packet.y(), packet.z(), packet.yRot(), packet.xRot());
        level.addEntity(entity);
    }

    @Override
    public void method_11152(class_2658 packet) {
        NetworkManager.handleS2C(packet.id(), packet.data());
    }

    /** One particle moving by speed * (dx, dy, dz) when count is 0, else count still ones spread by a gaussian of (dx, dy, dz). */
    @Override
    public void handleParticles(class_2675 p) {
        class_638 level = minecraft.field_1687;
        if (p.count() == 0) {
            level.method_8406(p.options(), p.x(), p.y(), p.z(), p.speed() * p.dx(), p.speed() * p.dy(), p.speed() * p.dz());
            return;
        }
        class_5819 r = level.method_8409();
        for (int i = 0; i < p.count(); i++) {
            level.method_8406(p.options(), p.x() + r.method_43059() * p.dx(), p.y() + r.method_43059() * p.dy(),
                    p.z() + r.method_43059() * p.dz(), r.method_43059() * p.speed(), r.method_43059() * p.speed(), r.method_43059() * p.speed());
        }
    }

    /** A system message: mods may replace it (interrupt with a message) or drop it (interrupt false). */
    public void handleSystemChat(class_2561 message) {
        CompoundEventResult<class_2561> result = ClientSystemMessageEvent.RECEIVED.invoker().process(message);
        if (result.interruptsFurtherEvaluation()) {
            if (result.result().isFalse()) return;
            if (result.object() != null) message = result.object();
        }
        minecraft.field_1705.method_1743().addMessage(message);
    }
}
