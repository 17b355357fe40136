// Stand-in for Fabric API's KeyBindingHelper: the binding counts its key's presses from its construction on.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /**
     * Returns the binding unregistered; Fabric also adds it to the game's key options.
     */
    public static class_304 registerKeyBinding(class_304 binding) {
        return binding;
    }
}
