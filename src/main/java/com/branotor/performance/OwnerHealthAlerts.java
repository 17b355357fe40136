package com.branotor.performance;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;
import com.branotor.owner.OwnerControlItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Chat alerts to the online owners: low TPS, and players who joined or left since the last tick. The same alert
 * is sent at most once per alertCooldownSeconds.
 */
public final class OwnerHealthAlerts {
    /**
     * The keys are "low-tps", "join <name>" and "leave <name>". Entries are never removed.
     */
    private final Map<String, Long> lastSent = new HashMap<>();
    /**
     * The players seen on the last tick, by UUID; null until the first tick, so those already online are not
     * announced as joining.
     */
    private Map<UUID, String> online;

    public void tick(MinecraftServer server) {
        BranoTorConfig c = BranoTorMod.CONFIG;
        List<class_3222> players = server.method_3760().method_14571();
        Map<UUID, String> now = new HashMap<>();
        for (class_3222 p : players) now.put(p.method_5667(), p.method_7334().name());
        Map<UUID, String> before = online;
        // This updates even with alerts off, so joins and leaves during that time are not
        // announced when alerts are turned back on.
        online = now;
        if (!c.ownerHealthAlerts) return;

        double tps = ServerStats.approximateTps(server);
        if (c.lowTpsAlerts && tps < c.lowTpsThreshold) {
            alert(players, "low-tps", String.format("[BranoTor] Low TPS: %.2f (MSPT %.2f)", tps, BranoTorMod.getCurrentMspt(server)));
        }
        if (c.joinLeaveAlerts && before != null) {
            // Join and leave have separate keys per name, so one player who rejoins within the
            // cooldown is not announced again.
            now.forEach((id, name) -> { if (!before.containsKey(id)) alert(players, "join " + name, "[BranoTor] " + name + " joined"); });
            before.forEach((id, name) -> { if (!now.containsKey(id)) alert(players, "leave " + name, "[BranoTor] " + name + " left"); });
        }
    }

    private void alert(List<class_3222> players, String key, String message) {
        long time = System.currentTimeMillis();
        Long last = lastSent.get(key);
        // For example, with alertCooldownSeconds 60, a repeat after 59 s is dropped. The time is
        // recorded even when no owner is online, so that alert is used up.
        if (last != null && time - last < BranoTorMod.CONFIG.alertCooldownSeconds * 1000L) return;
        lastSent.put(key, time);
        for (class_3222 p : players) {
            // Players who are not owners never see the alerts.
            if (OwnerControlItem.isOwner(p)) p.method_64398(class_2561.method_43470(message));
        }
    }
}
