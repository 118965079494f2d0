// Stand-in for Mojang's authlib GameProfile, written for this mod's tests; not Mojang's code.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
    public UUID getId() { return id; }

    public String getName() { return name; }
}
