// Stand-in for Minecraft's PartDefinition (class_5610), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final class_5606 cubes;
    private final class_5603 pose;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(class_5606 cubes, class_5603 pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public class_5610 method_32117(String name, class_5606 cubes, class_5603 pose) {
        class_5610 child = new class_5610(cubes, pose);
        children.put(name, child);
        return child;
    }

    /** Builds the model part tree for a texture of the given size. */
    public class_630 bake(int texWidth, int texHeight) {
        List<class_630.Cube> baked = cubes.boxes.stream().map(b -> new class_630.Cube(b, texWidth, texHeight)).toList();
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake(texWidth, texHeight)));
        class_630 part = new class_630(baked, parts);
        part.x = pose.x();
        part.y = pose.y();
        part.z = pose.z();
        part.field_3654 = pose.xRot();
        part.field_3675 = pose.yRot();
        part.field_3674 = pose.zRot();
        return part;
    }
}
