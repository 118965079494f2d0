// Stand-in for Minecraft's ChatType (class_2556), written for this mod's tests; not the game's code.
package net.minecraft;

/** A chat type is the translation key that decorates a message with its sender's name. */
public record class_2556(String translationKey) {
    public static final class_2556 CHAT = new class_2556("chat.type.text");

    public record class_7602(class_2556 chatType, class_2561 name) {
        public class_2561 decorate(class_2561 content) { return class_2561.method_43469(chatType.translationKey, name, content); }
    }
}
