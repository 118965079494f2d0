// Stand-in for Fabric Loader's "client" entrypoint type; written for this mod's tests, not Fabric's code.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
