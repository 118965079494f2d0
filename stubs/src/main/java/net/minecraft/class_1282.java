// Stand-in for Minecraft's DamageSource (class_1282), written for this mod's tests; not the game's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
    private final class_5321<class_8110> type;
    @Nullable private final class_1297 direct, causing;

    public class_1282(class_5321<class_8110> type, @Nullable class_1297 direct, @Nullable class_1297 causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    /** The entity responsible: the shooter of an arrow, the attacker of a hit. */
    @Nullable public class_1297 method_5529() { return causing; }

    @Override public String toString() { return "DamageSource[" + type.method_29177() + ", " + direct + " by " + causing + "]"; }
}
