// Stand-in for Minecraft's ArmorStand (class_1531), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1531 extends class_1309 {
    private boolean marker;

    public class_1531(class_1299<? extends class_1531> type, class_1937 level) { super(type, level); }

    public boolean method_6912() { return marker; }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Marker", marker);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        marker = tag.method_10577("Marker");
    }
}
