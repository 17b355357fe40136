/*
 * Builds the main BranoTor menu. It has buttons that toggle FPS boost and auto mode, three
 * distance presets, links to the player/entity and item/lag sub-screens, and a Done button. It
 * also shows a live FPS line. Buttons change the shared ClientConfig in place and save it, and a
 * preset re-applies an active boost so the new limits take effect. Closing returns to the screen
 * this one was opened from.
 */
package com.branotor.client;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class BranoTorScreen extends class_437 {
    /**
     * Screen shown again on close. Sub-screens get this screen as their parent, so backing out of
     * them returns here.
     */
    private final class_437 parent;
    private final ClientPerformanceController controller;
    private final ClientConfig config;

    public BranoTorScreen(class_437 parent, ClientPerformanceController controller, ClientConfig config) {
        super(class_2561.method_43470("BranoTor"));
        this.parent = parent;
        this.controller = controller;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        // Buttons sit in a 200-wide column centred on screen, starting 118 pixels above centre,
        // with rows 26 apart.
        int x = this.field_22789 / 2 - 100;
        int y = this.field_22790 / 2 - 118;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("FPS Boost: " + (ClientBoostState.enabled ? "ON" : "OFF")), b -> {
            controller.setBoost(class_310.method_1551(), config, !ClientBoostState.enabled);
            // The label is read back from ClientBoostState after setBoost, so it shows the
            // resulting state rather than the one requested.
            b.method_25355(class_2561.method_43470("FPS Boost: " + (ClientBoostState.enabled ? "ON" : "OFF")));
        }).method_46434(x, y, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Auto Mode: " + (config.autoMode ? "ON" : "OFF")), b -> {
            config.autoMode = !config.autoMode;
            ClientConfigManager.save(config);
            b.method_25355(class_2561.method_43470("Auto Mode: " + (config.autoMode ? "ON" : "OFF")));
        }).method_46434(x, y + 26, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Preset: Performance"), b -> {
            // Same values as the 6 step of the quick-preset key cycle, so the two controls stay in
            // agreement.
            config.maxRenderDistance = 6;
            config.maxSimulationDistance = 4;
            config.maxEntityDistance = 0.5;
            ClientConfigManager.save(config);
            if (ClientBoostState.enabled) {
                controller.setBoost(class_310.method_1551(), config, false);
                controller.setBoost(class_310.method_1551(), config, true);
            }
        }).method_46434(x, y + 52, 98, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Preset: Balanced"), b -> {
            config.maxRenderDistance = 8;
            config.maxSimulationDistance = 5;
            config.maxEntityDistance = 0.6;
            ClientConfigManager.save(config);
            if (ClientBoostState.enabled) {
                controller.setBoost(class_310.method_1551(), config, false);
                controller.setBoost(class_310.method_1551(), config, true);
            }
        }).method_46434(x + 102, y + 52, 98, 20).method_46431());
        // Same values as the 4 step of the quick-preset key cycle.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Ultra Low"), b -> {
            config.maxRenderDistance = 4;
            config.maxSimulationDistance = 3;
            config.maxEntityDistance = 0.4;
            ClientConfigManager.save(config);
            if (ClientBoostState.enabled) {
                controller.setBoost(class_310.method_1551(), config, false);
                controller.setBoost(class_310.method_1551(), config, true);
            }
        }).method_46434(x, y + 78, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Player + Entity Features"), b -> {
            class_310.method_1551().method_1507(new PlayerEntityFeaturesScreen(this, config));
        }).method_46434(x, y + 104, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Item + Mace + Lag Fixer"), b -> {
            class_310.method_1551().method_1507(new ItemLagFeaturesScreen(this, config));
        }).method_46434(x, y + 130, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(x, y + 156, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn 144 pixels above centre, above the first button row at 118, and refreshed on every
        // frame from the last recorded FPS.
        context.method_25300(this.field_22793, "Current FPS: " + ClientBoostState.lastFps, this.field_22789 / 2, this.field_22790 / 2 - 144, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // Reopens the parent screen instead of simply closing, and does nothing when no client is
        // attached.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
