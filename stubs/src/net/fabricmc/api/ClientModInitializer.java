// Stand-in for the mod loader's client entrypoint interface: only what this mod calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
