// Stand-in for Architectury's Env, written for this mod's tests; not Architectury's code.
package dev.architectury.utils;

public enum Env {
    CLIENT, SERVER
}
