/*
 * Checks the daily owner password per player UUID and tracks three timed states in concurrent
 * maps: an unlock expiry, a count of wrong tries and a lockout expiry. authenticate moves a player
 * between them, isUnlocked reads the unlock expiry for the owner menus, and lock clears it early.
 */
package com.branotor.owner;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The Owner Panel's lock. The password is today's date on the server as DDMMYYYY; a right one unlocks for
 * ownerUnlockMinutes, and ownerMaxPasswordAttempts wrong ones lock the owner out for ownerLockoutSeconds.
 */
public final class OwnerAuthManager {
    private static final DateTimeFormatter PASSWORD = DateTimeFormatter.ofPattern("ddMMyyyy");
    private static final Map<UUID, Long> unlockedUntil = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> failedAttempts = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> lockedOutUntil = new ConcurrentHashMap<>();

    private OwnerAuthManager() {
    }

    public static boolean authenticate(class_3222 player, String password) {
        BranoTorConfig c = BranoTorMod.CONFIG;
        if (!c.dailyPasswordEnabled) return true;
        UUID id = player.method_5667();
        String name = player.method_7334().name();
        long now = System.currentTimeMillis();

        // A running lockout rejects the attempt before the password is checked, and the attempt is
        // not counted. The message rounds the remaining time up, so 1500 ms left shows as 2s.
        Long lockout = lockedOutUntil.get(id);
        if (lockout != null && now < lockout) {
            player.method_64398(class_2561.method_43470("[BranoTor] Too many wrong passwords. Try again in " + ((lockout - now + 999) / 1000) + "s."));
            return false;
        }
        // An expired or absent lockout is removed, so the map keeps no stale entries.
        lockedOutUntil.remove(id);

        // The password is trimmed and compared with the server's current date; a null password
        // counts as a wrong try.
        if (password != null && password.trim().equals(LocalDate.now().format(PASSWORD))) {
            failedAttempts.remove(id);
            unlockedUntil.put(id, now + c.ownerUnlockMinutes * 60_000L);
            player.method_64398(class_2561.method_43470("[BranoTor] Owner Panel unlocked for " + c.ownerUnlockMinutes + " minutes."));
            BranoTorMod.TELEMETRY.add(name, "Owner Panel unlocked");
            return true;
        }

        // merge starts the count at 1 and adds one per wrong try, and max stays at least 1 even
        // when the config holds zero or less. With max 3, the first two wrong tries report 2 and 1
        // tries left, and the third locks the player out and resets the count.
        int failures = failedAttempts.merge(id, 1, Integer::sum);
        int max = Math.max(1, c.ownerMaxPasswordAttempts);
        if (failures >= max) {
            failedAttempts.remove(id);
            lockedOutUntil.put(id, now + c.ownerLockoutSeconds * 1000L);
            player.method_64398(class_2561.method_43470("[BranoTor] Wrong password. Locked out for " + c.ownerLockoutSeconds + " seconds."));
            BranoTorMod.TELEMETRY.add(name, "Owner locked out after " + failures + " wrong passwords");
        } else {
            player.method_64398(class_2561.method_43470("[BranoTor] Wrong password. " + (max - failures) + " tries left."));
            BranoTorMod.TELEMETRY.add(name, "Wrong owner password");
        }
        return false;
    }

    /**
     * With dailyPasswordEnabled off an owner needs no password, so the panel counts as unlocked.
     */
    public static boolean isUnlocked(class_3222 player) {
        if (!BranoTorMod.CONFIG.dailyPasswordEnabled) return true;
        Long until = unlockedUntil.get(player.method_5667());
        return until != null && System.currentTimeMillis() < until;
    }

    public static void lock(class_3222 player) {
        unlockedUntil.remove(player.method_5667());
    }
}
