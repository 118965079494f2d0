// Stand-in for JCraft's CooldownType, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.common.util;

public enum CooldownType { HEAVY, STAND_TOSS }
