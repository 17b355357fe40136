/*
 * Settings screen for entity hiding and FPS warnings, built on the same pattern as the item
 * screen. The top three rows hold 100-wide toggles in three columns, and the rows below hold
 * 152-wide buttons in two columns. Each button edits one field of the shared ClientConfig, saves
 * through ClientConfigManager on every click and relabels itself, and numeric buttons step a
 * threshold and wrap back to a minimum. The render pass adds a title and the hidden-entity count
 * from ClientEntityHideState. Closing returns to parent.
 */
package com.branotor.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class PlayerEntityFeaturesScreen extends class_437 {
    private final class_437 parent;
    private final ClientConfig config;

    public PlayerEntityFeaturesScreen(class_437 parent, ClientConfig config) {
        super(class_2561.method_43470("BranoTor Player + Entity Features"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        // Three 100-wide columns with 4-pixel gaps span 308 pixels, the same width as two 152-wide
        // columns plus their 4-pixel gap. Starting 154 left of centre therefore lines up both
        // grids.
        int left = this.field_22789 / 2 - 154;
        int top = this.field_22790 / 2 - 104;
        int width = 100;
        int gap = 4;

        method_37063(toggleButton(left, top, width, "Entity Hider", () -> config.entityHiderEnabled, value -> config.entityHiderEnabled = value));
        method_37063(toggleButton(left + width + gap, top, width, "Auto Hider", () -> config.autoEntityHider, value -> config.autoEntityHider = value));
        method_37063(toggleButton(left + (width + gap) * 2, top, width, "Player Only", () -> config.playerOnlyMode, value -> config.playerOnlyMode = value));

        method_37063(toggleButton(left, top + 26, width, "Hostile Mobs", () -> config.hideHostileMobs, value -> config.hideHostileMobs = value));
        method_37063(toggleButton(left + width + gap, top + 26, width, "Animals", () -> config.hideAnimals, value -> config.hideAnimals = value));
        method_37063(toggleButton(left + (width + gap) * 2, top + 26, width, "Dropped Items", () -> config.hideDroppedItems, value -> config.hideDroppedItems = value));

        method_37063(toggleButton(left, top + 52, width, "Armor Stands", () -> config.hideArmorStands, value -> config.hideArmorStands = value));
        method_37063(toggleButton(left + width + gap, top + 52, width, "Projectiles", () -> config.hideProjectiles, value -> config.hideProjectiles = value));
        method_37063(toggleButton(left + (width + gap) * 2, top + 52, width, "Other Players", () -> config.hideOtherPlayers, value -> config.hideOtherPlayers = value));

        // This row starts at top+82 rather than top+78, so it sits 10 pixels below the toggle
        // rows, which end at top+72.
        method_37063(class_4185.method_46430(class_2561.method_43470("Hide Distance: " + config.entityHideBeyondBlocks + " blocks"), button -> {
            // Cycles 16, 32 ... 96 and back to 16. An off-grid value such as 20 climbs 36, 52 ...
            // 100 before it resets.
            if (config.entityHideBeyondBlocks >= 96) {
                config.entityHideBeyondBlocks = 16;
            } else {
                config.entityHideBeyondBlocks += 16;
            }
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470("Hide Distance: " + config.entityHideBeyondBlocks + " blocks"));
        }).method_46434(left, top + 82, 152, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Auto Below: " + config.autoEntityHideBelowFps + " FPS"), button -> {
            // Cycles 25, 30 ... 60 and back to 25; for example, 55 goes to 60 and then to 25.
            if (config.autoEntityHideBelowFps >= 60) {
                config.autoEntityHideBelowFps = 25;
            } else {
                config.autoEntityHideBelowFps += 5;
            }
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470("Auto Below: " + config.autoEntityHideBelowFps + " FPS"));
        }).method_46434(left + 156, top + 82, 152, 20).method_46431());

        method_37063(toggleButton(left, top + 108, 152, "FPS HUD", () -> config.fpsHudEnabled, value -> config.fpsHudEnabled = value));
        method_37063(toggleButton(left + 156, top + 108, 152, "Low FPS Warning", () -> config.lowFpsWarning, value -> config.lowFpsWarning = value));

        method_37063(class_4185.method_46430(class_2561.method_43470("Warning Below: " + config.lowFpsWarningThreshold + " FPS"), button -> {
            // Cycles 20, 25 ... 60 and back to 20. Unlike the other two rows, this threshold is
            // edited here without a matching toggle beside it.
            if (config.lowFpsWarningThreshold >= 60) {
                config.lowFpsWarningThreshold = 20;
            } else {
                config.lowFpsWarningThreshold += 5;
            }
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470("Warning Below: " + config.lowFpsWarningThreshold + " FPS"));
        }).method_46434(left, top + 134, 152, 20).method_46431());

        // Done shares the close path, so it returns to parent like any other exit.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(left + 156, top + 134, 152, 20)
                .method_46431());
    }

    /**
     * Reads the live value at click time, inverts it, writes it, saves, and rebuilds the label
     * from the new value rather than from the old text.
     */
    private class_4185 toggleButton(int x, int y, int width, String label, BoolGetter getter, BoolSetter setter) {
        return class_4185.method_46430(class_2561.method_43470(label + ": " + (getter.get() ? "ON" : "OFF")), button -> {
            boolean next = !getter.get();
            setter.set(next);
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470(label + ": " + (next ? "ON" : "OFF")));
        }).method_46434(x, y, width, 20).method_46431();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        // The title sits 128 pixels above centre, clear of the first button row at 104 above.
        graphics.method_25300(this.field_22793, "Player + Entity FPS Tools", this.field_22789 / 2, this.field_22790 / 2 - 128, 0xFFFFFF);
        // The last button row ends at top+154, which is centre+50, so this line at centre+62 sits
        // just below it. The auto marker is added only while ClientEntityHideState.autoActive is
        // set.
        graphics.method_25300(this.field_22793,
                "Currently hidden: " + ClientEntityHideState.hiddenCount + (ClientEntityHideState.autoActive ? " \u2022 Auto active" : ""),
                this.field_22789 / 2,
                this.field_22790 / 2 + 62,
                0xAAAAAA);
    }

    @Override
    public void method_25419() {
        // Switches back to parent only when field_22787 is set; otherwise closing does nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * This interface and BoolSetter let each toggle lambda read or write exactly one boolean
     * config field.
     */
    private interface BoolGetter {
        boolean get();
    }

    private interface BoolSetter {
        void set(boolean value);
    }
}
