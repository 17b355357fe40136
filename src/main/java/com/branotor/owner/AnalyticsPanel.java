/*
 * Turns PerformanceHistory's samples into text lines and shows them through OwnerInfoMenu, which
 * applies the owner and unlock checks.
 */
package com.branotor.owner;

import com.branotor.performance.PerformanceHistory;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_3222;

/**
 * What PerformanceHistory holds, summed up: sample count, TPS average and low, MSPT average and peak, and the
 * peaks of players, entities and memory.
 */
public final class AnalyticsPanel {
    private AnalyticsPanel() {}

    public static void open(class_3222 owner) {
        List<PerformanceHistory.Sample> samples = PerformanceHistory.samples();
        // An empty history gives a single line, so once samples exist the orElse(0) fallbacks are
        // never reached; each statistic streams the list again. With TPS samples 20.0 and 18.0 the
        // lines read "TPS avg: 19.00" and "TPS low: 18.00".
        List<String> lines = samples.isEmpty()
                ? List.of("No samples yet")
                : List.of(
                        "Samples: " + samples.size(),
                        String.format("TPS avg: %.2f", samples.stream().mapToDouble(PerformanceHistory.Sample::tps).average().orElse(0)),
                        String.format("TPS low: %.2f", samples.stream().mapToDouble(PerformanceHistory.Sample::tps).min().orElse(0)),
                        String.format("MSPT avg: %.2f", samples.stream().mapToDouble(PerformanceHistory.Sample::mspt).average().orElse(0)),
                        String.format("MSPT peak: %.2f", samples.stream().mapToDouble(PerformanceHistory.Sample::mspt).max().orElse(0)),
                        "Peak players: " + samples.stream().mapToInt(PerformanceHistory.Sample::players).max().orElse(0),
                        "Peak entities: " + samples.stream().mapToInt(PerformanceHistory.Sample::entities).max().orElse(0),
                        "Memory peak: " + samples.stream().mapToInt(PerformanceHistory.Sample::memoryPercent).max().orElse(0) + "%");
        // The eight lines fit well within the menu's 26 text slots.
        OwnerInfoMenu.open(owner, "Analytics", class_1802.field_8857, lines);
    }
}
