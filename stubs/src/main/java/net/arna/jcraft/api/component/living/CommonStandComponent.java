// Stand-in for JCraft's stand component, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.component.living;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

/** A living entity's stand type, skin and summoned stand entity. */
public final class CommonStandComponent {
    @Nullable private class_1309 holder;
    @Nullable private StandType type;
    private int skin;
    @Nullable private StandEntity<?, ?> stand;

    /** The server entity this component belongs to (a respawned player replaces the old one). */
    @Nullable
    public class_1309 getHolder() {
        return holder;
    }

    public void setHolder(class_1309 holder) {
        this.holder = holder;
    }

    @Nullable
    public StandType getType() {
        return type;
    }

    public int getSkin() {
        return skin;
    }

    public void setType(@Nullable StandType type) {
        setTypeAndSkin(type, 0, false);
    }

    /** Changes the type, refused while an exclusive type is held by another entity. A stand out of the old type is
     *  desummoned; with {@code resummon} the new one is summoned in its place. */
    public void setTypeAndSkin(@Nullable StandType type, int skin, boolean resummon) {
        if (type != this.type && JCraft.getExclusiveStandsData().isStandUsed(type)) return;
        this.skin = skin;
        if (type == this.type) return;
        boolean wasOut = stand != null && !stand.method_31481();
        if (stand != null) {
            stand.desummon();
            stand = null;
        }
        this.type = type;
        if (resummon && wasOut && holder != null) JCraft.summon(holder.method_37908(), holder);
    }

    @Nullable
    public StandEntity<?, ?> getStand() {
        return stand;
    }

    public void setStand(@Nullable StandEntity<?, ?> stand) {
        this.stand = stand;
    }
}
