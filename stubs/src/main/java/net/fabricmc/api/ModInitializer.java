// Stand-in for Fabric Loader's "main" entrypoint type; written for this mod's tests, not Fabric's code.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
