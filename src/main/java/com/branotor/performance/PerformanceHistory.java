/*
 * Keeps a rolling window of server health samples for the Analytics menu. A sample is taken only
 * when history is on and the value from method_3780 is a multiple of the interval, where an
 * interval below 1 counts as 1. Each new sample goes to the tail and the oldest are dropped beyond
 * 360. samples hands readers a copy taken under the same lock, so they never see the deque while
 * it is changing.
 */
package com.branotor.performance;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Samples of server health taken every performanceHistoryIntervalTicks, the newest MAX_SAMPLES kept, for the
 * Analytics menu.
 */
public final class PerformanceHistory {
    /**
     * An hour of samples at the default interval of 10 seconds.
     */
    private static final int MAX_SAMPLES = 360;
    private static final Deque<Sample> SAMPLES = new ArrayDeque<>();

    public record Sample(double tps, double mspt, int players, int entities, int memoryPercent) {
    }

    private PerformanceHistory() {
    }

    public static void sample(MinecraftServer server) {
        BranoTorConfig c = BranoTorMod.CONFIG;
        if (!c.performanceHistory || server.method_3780() % Math.max(1, c.performanceHistoryIntervalTicks) != 0) return;
        Sample sample = new Sample(ServerStats.approximateTps(server), BranoTorMod.getCurrentMspt(server),
                ServerStats.playerCount(server), ServerStats.entityCount(server), ServerStats.memoryPercent());
        synchronized (SAMPLES) {
            // Trimming right after each add keeps the deque at 360 or fewer, dropping the oldest
            // first.
            SAMPLES.addLast(sample);
            while (SAMPLES.size() > MAX_SAMPLES) SAMPLES.removeFirst();
        }
    }

    public static List<Sample> samples() {
        synchronized (SAMPLES) {
            return List.copyOf(SAMPLES);
        }
    }
}
