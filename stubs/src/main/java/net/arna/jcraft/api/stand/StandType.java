// Stand-in for JCraft's StandType, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.stand;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** A stand: its id, its name, whether arrows hand it out (regular) and the entity type of its stand entity.
 *  Evolved stands are not regular and are exclusive: one holder at a time. */
public final class StandType {
    private final class_2960 id;
    private final boolean regular;
    private final Data data;
    private final class_1299<StandEntity<?, ?>> entityType;

    public StandType(class_2960 id, boolean regular) {
        this.id = id;
        this.regular = regular;
        this.data = new Data(new Info(class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832())));
        this.entityType = class_1299.class_1300.<StandEntity<?, ?>>method_5903((type, level) -> new StandEntity<>(type, level, this),
                class_1311.field_17715).method_17687(0.7f, 2.0f).method_5905(id.toString());
    }

    public class_2960 getId() {
        return id;
    }

    public Data getData() {
        return data;
    }

    public boolean isRegular() {
        return regular;
    }

    public boolean isExclusive() {
        return !regular;
    }

    public class_1299<StandEntity<?, ?>> getEntityType() {
        return entityType;
    }

    public StandEntity<?, ?> createEntity(class_1937 level) {
        return entityType.method_5883(level);
    }

    @Override
    public String toString() {
        return "StandType[" + id + "]";
    }

    public record Data(Info info) {
        public Info getInfo() {
            return info;
        }
    }

    public record Info(class_2561 name) {
        public class_2561 getName() {
            return name;
        }
    }
}
