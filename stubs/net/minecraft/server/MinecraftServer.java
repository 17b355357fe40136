// Stand-in for Minecraft's MinecraftServer: its worlds, players, tick count and average tick time.
// A tick fires Fabric API's END_SERVER_TICK, as the real server does through Fabric API.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final List<class_3218> worlds = new ArrayList<>(List.of(new class_3218(this)));
    private int ticks;
    /** What the server measured for its recent ticks, in nanoseconds. */
    public long averageNanosPerTick;

    public class_3324 method_3760() {
        return playerManager;
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public class_3218 method_30002() {
        return worlds.get(0);
    }

    public int method_3780() {
        return ticks;
    }

    public long method_54834() {
        return averageNanosPerTick;
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        // Ticks no worlds, ignores the supplier and fires only END_SERVER_TICK.
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
