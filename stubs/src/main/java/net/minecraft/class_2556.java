// Stand-in for Minecraft's ChatType (class_2556), written for this mod's tests; not the game's code.
package net.minecraft;

/** The type of a chat message; Bound pairs it with the sender's name (what ClientChatEvent hands its listeners). */
public record class_2556(String translationKey) {
    public record class_7602(class_2556 chatType, class_2561 name) {}
}
