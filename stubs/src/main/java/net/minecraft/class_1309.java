// Stand-in for Minecraft's LivingEntity (class_1309), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    /** Bit 0: using an item; bit 1: with the off hand. */
    private static final class_2940<Byte> LIVING_FLAGS = class_2945.method_12791(class_1309.class, class_2943.field_13319);

    public int field_6235;
    public int field_6213;
    public float field_6283, field_6220, field_6241, field_6259;
    public float field_6212, field_6250;
    protected boolean field_6272;
    private float lastHurt;
    private int lastHurtByMobTime = -100_000;
    private final class_5132 attributes;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;
    private boolean sleeping;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        class_5132 supplier = class_5135.get(type);
        attributes = supplier != null ? supplier : method_26827().method_26866();
        method_6033(method_6063());
    }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26868(class_5134.field_23716, 20).method_26868(class_5134.field_23718, 0)
                .method_26868(class_5134.field_23719, 0.1);
    }

    @Override
    protected void method_5693() {
        field_6011.method_12784(HEALTH, 1f);
        field_6011.method_12784(LIVING_FLAGS, (byte) 0);
    }

    @Override protected double gravity() { return method_6059(class_1294.field_5902) ? 0 : 0.08; }

    // --- health, attributes, damage

    public double method_26825(class_1320 attribute) { return attributes.value(attribute); }

    public float method_6063() { return (float) method_26825(class_5134.field_23716); }

    public float method_6032() { return field_6011.method_12789(HEALTH); }

    public void method_6033(float health) { field_6011.method_12778(HEALTH, class_3532.method_15363(health, 0, method_6063())); }

    public boolean method_29504() { return method_6032() <= 0; }

    @Override public boolean method_5805() { return !method_31481() && method_6032() > 0; }

    public class_5819 method_6051() { return field_5974; }

    public int method_6083() { return lastHurtByMobTime; }

    /** Hits inside the invulnerability window only count for what they exceed the last hit. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || method_5679(source) || method_29504()) return false;
        if (method_6113()) stopSleeping();
        if (field_6008 > 0) {
            if (amount <= lastHurt) return false;
            actuallyHurt(amount - lastHurt);
        } else {
            actuallyHurt(amount);
            // The game sets this counter to 20 and reduces hits only while it is above 10, so code
            // that reads it there sees values up to 20 rather than 10.
            field_6008 = 10;
            field_6235 = 10;
        }
        lastHurt = amount;
        if (source.method_5529() instanceof class_1309 attacker) {
            lastHurtByMobTime = field_6012;
            double dx = attacker.method_23317() - method_23317(), dz = attacker.method_23321() - method_23321();
            if (dx * dx + dz * dz > 1.0E-8) method_6005(0.4, dx, dz);
        }
        if (method_29504()) {
            method_6078(source);
            class_3414 sound = method_6002();
            if (sound != null) method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound, class_3419.field_15254, 1, 1);
        } else {
            class_3414 sound = method_6011(source);
            if (sound != null) method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound, class_3419.field_15254, 1, 1);
        }
        return true;
    }

    /**
     * Unlike the game, no armor, absorption or resistance is taken off here, so the whole amount
     * comes off health.
     */
    protected void actuallyHurt(float amount) { method_6033(method_6032() - amount); }

    public void method_6005(double strength, double x, double z) {
        strength *= 1 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        class_243 push = new class_243(x, 0, z).method_1029().method_1021(strength);
        class_243 m = method_18798();
        method_18800(m.field_1352 / 2 - push.field_1352, method_24828() ? Math.min(0.4, m.field_1351 / 2 + strength) : m.field_1351,
                m.field_1350 / 2 - push.field_1350);
    }

    @Nullable protected class_3414 method_6011(class_1282 source) { return null; }

    @Nullable protected class_3414 method_6002() { return null; }

    @Override
    protected void landed(float fallDistance) {
        // The game rounds this damage up and subtracts jump boost; here the excess is used as it
        // is, so a 4.5-block fall deals 1.5 here but 2 in the game.
        if (fallDistance > 3) method_5643(method_48923().fall(), fallDistance - 3);
    }

    /** Marks the entity dead; the death tick removes it after 20 ticks. */
    public void method_6078(class_1282 source) {
        if (method_31481() || field_6272) return;
        field_6272 = true;
        // No loot drops here on death, unlike the game.
        method_6021();
    }

    protected void method_6108() {
        if (++field_6213 >= 20 && !method_37908().method_8608()) setRemoved();
    }

    // --- effects

    public boolean method_6049(class_1293 effect) { return true; }

    public boolean method_6092(class_1293 effect) {
        if (!method_6049(effect)) return false;
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (old.method_5578() > effect.method_5578()
                || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584())) return false;
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }

    @Nullable public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }

    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }

    public boolean method_6012() {
        if (method_37908().method_8608() || effects.isEmpty()) return false;
        effects.clear();
        return true;
    }

    /** Forge's cure: removes every effect one of whose curative items matches the stack. */
    public boolean curePotionEffects(class_1799 curative) {
        if (method_37908().method_8608()) return false;
        return effects.keySet().removeIf(effect -> effect.getCurativeItems().stream()
                .anyMatch(item -> item.method_7909() == curative.method_7909()));
    }

    private void tickEffects() {
        // Effects only count down here; the game also runs each effect's periodic action, such as
        // poison damage.
        effects.values().removeIf(e -> !e.tickDown());
    }

    // --- equipment and item use

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public Iterable<class_1799> method_5661() {
        List<class_1799> armor = new ArrayList<>();
        for (class_1304 slot : List.of(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169)) {
            armor.add(method_6118(slot));
        }
        return armor;
    }

    public class_1306 method_6068() { return class_1306.field_6183; }

    private static class_1304 slot(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; }

    public class_1799 method_5998(class_1268 hand) { return method_6118(slot(hand)); }

    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(slot(hand), stack); }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        field_6277 = stack;
        field_6222 = stack.method_7935();
        field_6011.method_12778(LIVING_FLAGS, (byte) (hand == class_1268.field_5810 ? 3 : 1));
    }

    public boolean method_6115() { return (field_6011.method_12789(LIVING_FLAGS) & 1) != 0; }

    public class_1268 method_6058() { return (field_6011.method_12789(LIVING_FLAGS) & 2) != 0 ? class_1268.field_5810 : class_1268.field_5808; }

    /** On a client copy the use starts when the synced flags say so, with the stack in the synced hand. */
    public class_1799 method_6030() {
        if (method_6115() && field_6277.method_7960()) {
            field_6277 = method_5998(method_6058());
            field_6222 = field_6277.method_7935();
        }
        return field_6277;
    }

    public int method_6048() { return method_6115() ? field_6277.method_7935() - field_6222 : 0; }

    public void method_6021() {
        field_6011.method_12778(LIVING_FLAGS, (byte) 0);
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
    }

    public void method_6075() {
        if (!field_6277.method_7960()) field_6277.method_7930(method_37908(), this, field_6222);
        method_6021();
    }

    private void tickUsingItem() {
        if (!method_6115()) return;
        class_1799 used = method_6030();
        if (used.method_7960() || used != method_5998(method_6058())) {
            method_6021();
        } else if (--field_6222 <= 0 && !method_37908().method_8608()) {
            class_1268 hand = method_6058();
            class_1799 result = used.method_7910(method_37908(), this);
            method_6021();
            method_6122(hand, result);
        }
    }

    // --- sleeping

    public boolean method_6113() { return sleeping; }

    public void startSleeping() { sleeping = true; }

    public void stopSleeping() { sleeping = false; }

    // --- ticking

    @Override
    public void method_5773() {
        method_5670();
        if (field_6235 > 0) field_6235--;
        field_6220 = field_6283;
        field_6259 = field_6241;
        if (!method_37908().method_8608()) tickEffects();
        tickUsingItem();
        if (method_29504()) method_6108();
        else method_6007();
    }

    /** Moves by the input (xxa strafe, zza forward) relative to the facing, then by the motion. */
    public void method_6007() {
        if (method_5805() && !method_37908().method_8608()) {
            method_6023();
            for (class_1309 other : method_37908().method_8390(class_1309.class, method_5829(), e -> e != this && e.method_5810())) {
                method_6087(other);
            }
        }
        if (field_6212 != 0 || field_6250 != 0) {
            double speed = method_26825(class_5134.field_23719) * (method_24828() ? 1 : 0.2);
            class_1293 slow = method_6112(class_1294.field_5909);
            if (slow != null) speed *= Math.max(0, 1 - 0.15 * (slow.method_5578() + 1));
            double sin = Math.sin(Math.toRadians(method_36454())), cos = Math.cos(Math.toRadians(method_36454()));
            method_18799(method_18798().method_1031((field_6212 * cos - field_6250 * sin) * speed, 0,
                    (field_6250 * cos + field_6212 * sin) * speed));
        }
        class_1293 levitation = method_6112(class_1294.field_5902);
        if (levitation != null) {
            class_243 m = method_18798();
            method_18800(m.field_1352, m.field_1351 + (0.05 * (levitation.method_5578() + 1) - m.field_1351) * 0.2, m.field_1350);
        }
        applyMotion();
    }

    public boolean method_5810() { return method_5805() && !method_7325(); }

    /** Pushes an overlapping entity away, and this one back. */
    protected void method_6087(class_1297 other) {
        double dx = other.method_23317() - method_23317(), dz = other.method_23321() - method_23321();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        // The game scales the push by 0.05/sqrt(d) times min(1, 1/sqrt(d)). For d = 0.25 that
        // gives 0.1 per unit of offset, where this line gives 0.05/0.5/0.25 = 0.4. For d of 1 or
        // more the game's factor is 0.05/d.
        double f = 0.05 / Math.sqrt(d) / d;
        other.method_18799(other.method_18798().method_1031(dx * f, 0, dz * f));
        method_18799(method_18798().method_1031(-dx * f, 0, -dz * f));
    }

    /** The server-side AI; Mob runs its own here. */
    protected void method_6023() {}

    @Override public void method_5847(float yHeadRot) { field_6241 = yHeadRot; }

    @Override public void method_5636(float yBodyRot) { field_6283 = yBodyRot; }

    // --- save and load

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10548("Health", method_6032());
        class_2499 list = new class_2499();
        for (class_1293 effect : effects.values()) list.add(effect.save());
        tag.method_10566("active_effects", list);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        if (tag.method_10545("Health")) method_6033(tag.method_10583("Health"));
        class_2499 list = tag.method_10554("active_effects", 10);
        for (int i = 0; i < list.size(); i++) {
            class_1293 effect = class_1293.load(list.method_10602(i));
            if (effect != null) effects.put(effect.method_5579(), effect);
        }
    }
}
