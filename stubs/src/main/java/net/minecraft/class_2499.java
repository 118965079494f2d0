// Stand-in for Minecraft's ListTag (class_2499), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacing an element with set throws here, unlike the game's list, which allows it.
 */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }

    @Override public class_2499 copy() {
        class_2499 copy = new class_2499();
        list.forEach(t -> copy.list.add(t.copy()));
        return copy;
    }

    /** The id of the elements' type (0 when empty). */
    public int method_10601() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    @Override public class_2520 get(int i) { return list.get(i); }

    @Override public int size() { return list.size(); }

    /** Every element must have the same type, as in the game. */
    @Override public void add(int i, class_2520 tag) {
        check(tag);
        list.add(i, tag);
    }

    private void check(class_2520 tag) {
        if (!list.isEmpty() && tag.getId() != method_10601()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + method_10601());
        }
    }

    @Override public class_2520 remove(int i) { return list.remove(i); }

    public class_2520 method_10536(int i) { return remove(i); }

    public class_2487 method_10602(int i) { return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487(); }

    public float method_10604(int i) { return i >= 0 && i < size() && get(i) instanceof class_2494 f ? f.value() : 0F; }

    public double method_10611(int i) { return i >= 0 && i < size() && get(i) instanceof class_2489 d ? d.value() : 0.0; }

    /**
     * A non-string element gives an empty string; the game's list gives its text form.
     */
    public String method_10608(int i) { return i >= 0 && i < size() && get(i) instanceof class_2519 s ? s.value() : ""; }
}
