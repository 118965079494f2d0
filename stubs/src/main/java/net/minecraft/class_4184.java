// Stand-in for Minecraft's Camera (class_4184), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_4184 {
    private static final double THIRD_PERSON_DISTANCE = 4.0;
    private class_243 position = class_243.field_1353;
    private float xRot, yRot;

    /** At the entity's eyes, looking its way; in third person 4 blocks back (turned round when reversed). */
    public void method_19321(class_1922 level, class_1297 entity, boolean thirdPerson, boolean reversed, float partialTick) {
        method_19325(entity.method_5705(partialTick), class_3532.method_16439(partialTick, entity.field_6004, entity.method_36455()));
        method_19322(entity.method_5836(partialTick));
        if (thirdPerson) {
            if (reversed) method_19325(yRot + 180F, -xRot);
            method_19322(position.method_1020(class_243.method_1030(xRot, yRot).method_1021(THIRD_PERSON_DISTANCE)));
        }
    }

    protected void method_19322(class_243 position) {
        this.position = position;
    }

    public class_243 method_19326() {
        return position;
    }

    protected void method_19325(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float method_19329() {
        return xRot;
    }

    public float method_19330() {
        return yRot;
    }
}
