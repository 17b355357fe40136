package com.branotor.owner;

import com.branotor.BranoTorMod;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_3222;

/**
 * One player's BranoTor telemetry, opened from a player row of the Owner Panel.
 */
public final class PlayerDetailPanel {
    private PlayerDetailPanel() {}

    public static void open(class_3222 owner, class_3222 target) {
        String name = target.method_7334().name();
        // d is null for a player who never reported. It can also be stale, which the check below
        // handles.
        PlayerTelemetry d = BranoTorMod.TELEMETRY.get(target.method_5667());
        // Stale telemetry counts as not using the mod, as in the Owner Panel's rows.
        List<String> lines = d == null || !BranoTorMod.TELEMETRY.usesMod(target.method_5667())
                ? List.of("Player: " + name, "Does not use BranoTor")
                : List.of(
                        "Player: " + name,
                        "BranoTor v" + d.version(),
                        "FPS: " + d.fps(),
                        "Min FPS: " + d.minFps(),
                        "Max FPS: " + d.maxFps(),
                        "Avg FPS: " + d.avgFps(),
                        "Boost: " + (d.boostEnabled() ? "ON" : "OFF"),
                        "Auto mode: " + (d.autoMode() ? "ON" : "OFF"),
                        "Last report: " + (System.currentTimeMillis() - d.lastSeenMillis()) / 1000 + "s ago");
        OwnerInfoMenu.open(owner, name, class_1802.field_8575, lines);
    }
}
