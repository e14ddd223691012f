// Stand-in of Fabric Loader's ModInitializer: the main entrypoint a mod names in fabric.mod.json.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
