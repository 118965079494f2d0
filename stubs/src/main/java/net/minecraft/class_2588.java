// Stand-in for Minecraft's TranslatableContents (class_2588), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_2588 implements class_7417 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }

    /** Resolves the key through class_2477 and fills %s, %d and %1$s with the arguments (components keep their styles). */
    @Override public void visit(class_2583 style, BiConsumer<class_2583, String> out) {
        String format = class_2477.method_10517().method_4679(key);
        Matcher m = ARG.matcher(format);
        int next = 0, end = 0;
        while (m.find()) {
            emit(style, format.substring(end, m.start()), out);
            end = m.end();
            if (m.group(2).equals("%")) {
                out.accept(style, "%");
                continue;
            }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (i < 0 || i >= args.length) emit(style, m.group(), out);
            else if (args[i] instanceof class_2561 c) c.visit(style, out);
            else emit(style, String.valueOf(args[i]), out);
        }
        emit(style, format.substring(end), out);
    }

    private static void emit(class_2583 style, String text, BiConsumer<class_2583, String> out) {
        if (!text.isEmpty()) out.accept(style, text);
    }
}
