/*
 * Lists logged commands from the telemetry log in an owner info menu.
 */
package com.branotor.owner;

import com.branotor.BranoTorMod;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_3222;

/**
 * The newest logged commands (the "CMD " entries of the owner log), one a slot.
 */
public final class CommandLogPanel {
    private CommandLogPanel() {}

    public static void open(class_3222 owner) {
        // Only the entries recent(100) returns are searched, so a command outside them never shows
        // even if fewer than 26 match. The limit of 26 fills the menu's text slots, and
        // substring(4) drops the "CMD " prefix.
        List<String> lines = BranoTorMod.TELEMETRY.recent(100).stream()
                .filter(log -> log.event().startsWith("CMD "))
                .limit(26)
                .map(log -> "[" + log.time() + "] " + log.player() + " • " + log.event().substring(4))
                .toList();
        OwnerInfoMenu.open(owner, "Command Logs", class_1802.field_8674, lines.isEmpty() ? List.of("No commands logged") : lines);
    }
}
