// Stand-in for Minecraft's MinecraftClient (class_310): options, the world and player, the open screen, the FPS
// and the connection. A tick fires Fabric API's END_CLIENT_TICK; joinWorld/disconnect fire ClientPlayConnectionEvents,
// as the real client does through Fabric API.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    /** Frames the last second took, as the game counts them. */
    public int currentFps;
    private class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public int method_47599() {
        return currentFps;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }

    public void method_1574() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void joinWorld(class_634 handler, class_638 world, class_746 player) {
        networkHandler = handler;
        // The sender is null and world and player are unset, unlike Fabric API, which fires after
        // both are set.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, this);
        field_1687 = world;
        field_1724 = player;
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        networkHandler = null;
        field_1687 = null;
        field_1724 = null;
        method_1507(null);
    }
}
