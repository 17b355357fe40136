/*
 * Every fifth client tick, decides which nearby entities to hide and toggles them with
 * method_5648. It tracks by entity id only the entities it switched itself, so an entity that
 * method_5767 already reported is never later un-hidden by it. Hiding is on when any of these
 * hold: the manual setting, low-FPS auto mode, player-only mode, or the held-item, mace or lag-fix
 * flags in ItemOptimizerState. When none hold, everything it hid is restored.
 */
package com.branotor.client;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_310;

public final class ClientEntityVisibilityManager {
    /**
     * Ids of the entities this manager switched to hidden. Only these are ever switched back, so
     * hiding done elsewhere is left alone.
     */
    private final Set<Integer> forcedHidden = new HashSet<>();
    private int scanTicker = 0;

    public void tick(class_310 client, ClientConfig config) {
        // With no world or no player, tracking and status are reset without calling restoreAll,
        // because there is no world in which to look the ids up.
        if (client.field_1687 == null || client.field_1724 == null) {
            forcedHidden.clear();
            ClientEntityHideState.hiddenCount = 0;
            ClientEntityHideState.autoActive = false;
            return;
        }

        // The counter reaches 5, resets, and only then does a scan run, so four of every five
        // calls return here.
        scanTicker++;
        if (scanTicker < 5) return;
        scanTicker = 0;

        // Auto mode needs a real reading, meaning lastFps above 0, at or below the threshold. The
        // threshold is floored at 5, so a setting of 2 acts as 5.
        boolean autoActive = config.autoEntityHider
                && ClientBoostState.lastFps > 0
                && ClientBoostState.lastFps <= Math.max(5, config.autoEntityHideBelowFps);
        ClientEntityHideState.autoActive = autoActive;

        boolean itemMode = ItemOptimizerState.heldItemActive || ItemOptimizerState.maceActive;
        boolean lagMode = ItemOptimizerState.lagFixActive;
        boolean enabled = config.entityHiderEnabled || autoActive || config.playerOnlyMode || itemMode || lagMode;
        if (!enabled) {
            restoreAll(client);
            return;
        }

        double scanRadius = 256.0D;
        // Gathers entities around the player with a scan radius of 256. The tighter per-entity
        // distances are applied later in shouldHide.
        List<class_1297> entities = client.field_1687.method_8335(client.field_1724, client.field_1724.method_5829().method_1014(scanRadius));
        Set<Integer> seen = new HashSet<>();

        for (class_1297 entity : entities) {
            if (entity == null || entity == client.field_1724) continue;
            int id = entity.method_5628();
            seen.add(id);
            boolean shouldHide = shouldHide(client, config, entity);

            if (shouldHide) {
                if (!entity.method_5767()) {
                    entity.method_5648(true);
                    forcedHidden.add(id);
                }
            } else if (forcedHidden.remove(id)) {
                entity.method_5648(false);
            }
        }

        // Drops ids that method_8469 no longer finds, so hiddenCount reflects only entities that
        // are still present.
        forcedHidden.removeIf(id -> client.field_1687.method_8469(id) == null);
        ClientEntityHideState.hiddenCount = forcedHidden.size();
    }

    /**
     * Player-only mode hides everything that is not a class_1657, at any distance. Otherwise the
     * limit starts at entityHideBeyondBlocks, and each active mode can only lower it: item or mace
     * mode to itemOptimizerDistanceBlocks (floored at 8), lag fix to 20, emergency to 12. The
     * final limit is floored at 4. With defaults 32 and 24, item mode gives 24, lag fix 20, and
     * emergency 12, which is compared squared as 144. Closer entities stay visible. Farther ones
     * follow their type's flag, switching to the itemOptimizer flags for item, mace or lag-fix
     * mode; projectiles switch only for mace or lag fix. Unmatched types stay visible.
     */
    private boolean shouldHide(class_310 client, ClientConfig config, class_1297 entity) {
        if (config.playerOnlyMode) {
            return !(entity instanceof class_1657);
        }

        int distance = config.entityHideBeyondBlocks;
        if (ItemOptimizerState.heldItemActive || ItemOptimizerState.maceActive) {
            distance = Math.min(distance, Math.max(8, config.itemOptimizerDistanceBlocks));
        }
        if (ItemOptimizerState.lagFixActive) {
            distance = Math.min(distance, 20);
        }
        if (ItemOptimizerState.emergencyActive) {
            distance = Math.min(distance, 12);
        }
        double threshold = Math.max(4, distance);
        double thresholdSq = threshold * threshold;
        if (client.field_1724.method_5858(entity) < thresholdSq) return false;

        if (entity instanceof class_1657) return config.hideOtherPlayers;
        if (entity instanceof class_1588) return config.hideHostileMobs;
        if (entity instanceof class_1429) return config.hideAnimals;
        if (entity instanceof class_1542) return ItemOptimizerState.heldItemActive || ItemOptimizerState.maceActive || ItemOptimizerState.lagFixActive ? config.itemOptimizerHideDroppedItems : config.hideDroppedItems;
        if (entity instanceof class_1531) return ItemOptimizerState.heldItemActive || ItemOptimizerState.maceActive || ItemOptimizerState.lagFixActive ? config.itemOptimizerHideArmorStands : config.hideArmorStands;
        if (entity instanceof class_1676) return ItemOptimizerState.maceActive || ItemOptimizerState.lagFixActive ? config.itemOptimizerHideProjectiles : config.hideProjectiles;
        return false;
    }

    /**
     * Switches back each tracked entity that still exists and is still reported by method_5767. It
     * then clears tracking and both status fields, even when there is no world.
     */
    public void restoreAll(class_310 client) {
        if (client.field_1687 != null) {
            for (Integer id : forcedHidden) {
                class_1297 entity = client.field_1687.method_8469(id);
                if (entity != null && entity.method_5767()) {
                    entity.method_5648(false);
                }
            }
        }
        forcedHidden.clear();
        ClientEntityHideState.hiddenCount = 0;
        ClientEntityHideState.autoActive = false;
    }
}
