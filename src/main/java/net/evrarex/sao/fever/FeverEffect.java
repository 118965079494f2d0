package net.evrarex.sao.fever;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1799;
import net.minecraft.class_4081;

/**
 * The stand fever effect. It does nothing by itself; {@link Fever} drives the
 * worsening from the tick hook.
 */
public class FeverEffect extends class_1291 {

    public FeverEffect(int color) {
        super(class_4081.field_18272, color);
    }

    /** No curative items: milk does not cure the fever. */
    public List<class_1799> getCurativeItems() {
        // A fresh empty list on every call, so no item counts as a cure.
        return new ArrayList<>();
    }
}
