/*
 * Sends five separate literal chat lines to the given owner, reading the server through the
 * owner's world: TPS and MSPT to two decimals, player and entity counts, heap use in MB and
 * percent, and HIGH or NORMAL for the entity guard and the memory guard.
 */
package com.branotor.performance;

import com.branotor.BranoTorMod;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A few chat lines of server health, sent to an owner who joins.
 */
public final class ServerHealthSummary {
    private ServerHealthSummary() {
    }

    public static void send(class_3222 owner) {
        MinecraftServer server = owner.method_51469().method_8503();
        String[] lines = {
                "[BranoTor] Server health",
                String.format("TPS: %.2f | MSPT: %.2f", ServerStats.approximateTps(server), BranoTorMod.getCurrentMspt(server)),
                "Players: " + ServerStats.playerCount(server) + " | Entities: " + ServerStats.entityCount(server),
                "Memory: " + ServerStats.usedMemoryMb() + " / " + ServerStats.maxMemoryMb() + " MB (" + ServerStats.memoryPercent() + "%)",
                "Pressure: entities " + (BranoTorMod.ENTITY_GUARD.underPressure() ? "HIGH" : "NORMAL") + ", memory " + (BranoTorMod.MEMORY_GUARD.underPressure() ? "HIGH" : "NORMAL")
        };
        for (String line : lines) owner.method_64398(class_2561.method_43470(line));
    }
}
