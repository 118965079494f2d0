// Stand-in for Forge's event base class; written for this mod's tests, not Forge's code.
package net.minecraftforge.eventbus.api;

public class Event {
}
