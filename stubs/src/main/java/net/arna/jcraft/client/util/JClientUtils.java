// Stand-in for JCraft's JClientUtils, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.client.util;

public final class JClientUtils {
    private JClientUtils() {}

    /** Stands are drawn unless the system property jcraft.hideStands is true. */
    public static boolean shouldRenderStands() {
        return !Boolean.getBoolean("jcraft.hideStands");
    }
}
