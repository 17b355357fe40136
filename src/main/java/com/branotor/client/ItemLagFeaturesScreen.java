/*
 * Builds a settings screen whose buttons edit a shared ClientConfig in place. Each click changes
 * one field, saves the whole config through ClientConfigManager, and relabels its own button, so
 * the label stays in step without rebuilding the screen. Boolean fields go through the toggle
 * helper with a getter and setter lambda pair, while numeric thresholds step through a fixed cycle
 * and wrap back to a minimum. Rendering adds a title and a status line read from
 * ItemOptimizerState, which ItemLagOptimizerController updates each tick. Closing the screen
 * returns to the parent it was opened from.
 */
package com.branotor.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ItemLagFeaturesScreen extends class_437 {
    private final class_437 parent;
    private final ClientConfig config;

    public ItemLagFeaturesScreen(class_437 parent, ClientConfig config) {
        super(class_2561.method_43470("BranoTor Item + Lag Optimizer"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        // Two 152-wide columns plus a 4-pixel gap span 308 pixels, so starting 154 left of centre
        // centres the grid. Rows step 26 pixels down from top, which leaves 6 pixels between
        // 20-tall buttons.
        int left = this.field_22789 / 2 - 154;
        int top = this.field_22790 / 2 - 116;
        int width = 152;

        method_37063(toggle(left, top, width, "Mace Optimizer", () -> config.maceOptimizerEnabled, value -> config.maceOptimizerEnabled = value));
        method_37063(toggle(left + width + 4, top, width, "All Item Optimizer", () -> config.allItemOptimizerEnabled, value -> config.allItemOptimizerEnabled = value));
        method_37063(toggle(left, top + 26, width, "Smart Lag Fixer", () -> config.smartLagFixerEnabled, value -> config.smartLagFixerEnabled = value));
        method_37063(toggle(left + width + 4, top + 26, width, "Lag Status HUD", () -> config.lagFixerStatusHud, value -> config.lagFixerStatusHud = value));
        method_37063(toggle(left, top + 52, width, "Hide Dropped Items", () -> config.itemOptimizerHideDroppedItems, value -> config.itemOptimizerHideDroppedItems = value));
        method_37063(toggle(left + width + 4, top + 52, width, "Hide Armor Stands", () -> config.itemOptimizerHideArmorStands, value -> config.itemOptimizerHideArmorStands = value));
        method_37063(toggle(left, top + 78, width, "Hide Projectiles", () -> config.itemOptimizerHideProjectiles, value -> config.itemOptimizerHideProjectiles = value));

        method_37063(class_4185.method_46430(class_2561.method_43470("Item Distance: " + config.itemOptimizerDistanceBlocks + " blocks"), button -> {
            // Steps by 4 and wraps once 64 is reached: 12, 16 ... 60, 64, then 12 again. A value
            // off this grid, such as 13, climbs 17, 21 ... 65 before it resets to 12.
            config.itemOptimizerDistanceBlocks = config.itemOptimizerDistanceBlocks >= 64 ? 12 : config.itemOptimizerDistanceBlocks + 4;
            // Each click saves the whole config before relabelling, and closing the screen does
            // not save again.
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470("Item Distance: " + config.itemOptimizerDistanceBlocks + " blocks"));
        }).method_46434(left + width + 4, top + 78, width, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Lag Fix Below: " + config.lagFixerActivateBelowFps + " FPS"), button -> {
            // Cycles 30, 35 ... 70 and back to 30. When the controller reads this value, it raises
            // it to at least 10.
            config.lagFixerActivateBelowFps = config.lagFixerActivateBelowFps >= 70 ? 30 : config.lagFixerActivateBelowFps + 5;
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470("Lag Fix Below: " + config.lagFixerActivateBelowFps + " FPS"));
        }).method_46434(left, top + 104, width, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Emergency Below: " + config.lagFixerEmergencyBelowFps + " FPS"), button -> {
            // Cycles 15, 20 ... 45 and back to 15. The controller caps the effective value at one
            // below the activate threshold, so 45 with activate at 30 acts as 29.
            config.lagFixerEmergencyBelowFps = config.lagFixerEmergencyBelowFps >= 45 ? 15 : config.lagFixerEmergencyBelowFps + 5;
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470("Emergency Below: " + config.lagFixerEmergencyBelowFps + " FPS"));
        }).method_46434(left + width + 4, top + 104, width, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Recover Above: " + config.lagFixerRecoverAboveFps + " FPS"), button -> {
            // Cycles 50, 60 ... 120 and back to 50. The controller raises it to at least the
            // activate threshold plus 5.
            config.lagFixerRecoverAboveFps = config.lagFixerRecoverAboveFps >= 120 ? 50 : config.lagFixerRecoverAboveFps + 10;
            ClientConfigManager.save(config);
            button.method_25355(class_2561.method_43470("Recover Above: " + config.lagFixerRecoverAboveFps + " FPS"));
        }).method_46434(left, top + 130, width, 20).method_46431());

        // Done goes through method_25419, the same path as any other close, so it also lands on
        // parent.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(left + width + 4, top + 130, width, 20).method_46431());
    }

    /**
     * Builds a 20-tall button labelled "label: ON" or "label: OFF". The click reads the live value
     * through getter at that moment, inverts it, writes it through setter, saves, and rebuilds the
     * label from the new value.
     */
    private class_4185 toggle(int x, int y, int width, String label, Getter getter, Setter setter) {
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
        // The title sits 140 pixels above centre, clear of the first button row at 116 above.
        graphics.method_25300(this.field_22793, "Mace + All Item Optimizer + Smart Lag Fixer", this.field_22789 / 2, this.field_22790 / 2 - 140, 0xFFFFFF);
        // The status text is rebuilt every frame from whatever flags the controller last wrote.
        String status = "Mace " + (ItemOptimizerState.maceActive ? "ACTIVE" : "idle")
                + " | Item " + (ItemOptimizerState.heldItemActive ? "ACTIVE" : "idle")
                + " | Lag Fix " + (ItemOptimizerState.lagFixActive ? "ACTIVE" : "idle");
        graphics.method_25300(this.field_22793, status, this.field_22789 / 2, this.field_22790 / 2 + 50, 0xAAAAAA);
    }

    @Override
    public void method_25419() {
        // Switches back to parent only when field_22787 is set; otherwise closing does nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * These single-method interfaces let each toggle lambda read or write exactly one boolean
     * config field.
     */
    private interface Getter { boolean get(); }
    private interface Setter { void set(boolean value); }
}
