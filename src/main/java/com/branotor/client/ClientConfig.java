package com.branotor.client;

public final class ClientConfig {
    public boolean boostEnabled = false;
    public boolean autoMode = true;

    /**
     * Auto mode enables boost below 45 FPS and disables it above 75; the gap stops it flipping
     * back and forth.
     */
    public int enableBelowFps = 45;
    public int disableAboveFps = 75;

    public int maxRenderDistance = 8;
    public int maxSimulationDistance = 5;
    /**
     * Fraction from 0.20 to 1.0, clamped when applied.
     */
    public double maxEntityDistance = 0.60D;

    // Client-side entity hider. This hides entities locally in the client's world view.
    public boolean entityHiderEnabled = false;
    // Optional automatic hide when FPS is low. Off by default.
    public boolean autoEntityHider = false;
    public int autoEntityHideBelowFps = 35;
    /**
     * Entities closer than this are never hidden; values under 4 are treated as 4.
     */
    public int entityHideBeyondBlocks = 32;
    public boolean hideHostileMobs = true;
    public boolean hideAnimals = false;
    public boolean hideDroppedItems = true;
    public boolean hideArmorStands = true;
    public boolean hideProjectiles = false;
    public boolean hideOtherPlayers = false;
    public boolean playerOnlyMode = false;

    // Mace optimizer, item culling and lag-fix tools.
    public boolean fpsHudEnabled = false;
    public boolean lowFpsWarning = true;
    public int lowFpsWarningThreshold = 30;
    public boolean maceOptimizerEnabled = true;
    // Item optimizer: hides dropped items and other clutter while active.
    public boolean allItemOptimizerEnabled = true;
    public boolean smartLagFixerEnabled = true;
    public boolean itemOptimizerHideDroppedItems = true;
    public boolean itemOptimizerHideArmorStands = true;
    public boolean itemOptimizerHideProjectiles = false;
    public int itemOptimizerDistanceBlocks = 24;
    public int lagFixerActivateBelowFps = 40;
    /**
     * Should sit below the activate threshold, which should sit below the recover threshold.
     */
    public int lagFixerEmergencyBelowFps = 25;
    public int lagFixerRecoverAboveFps = 65;
    public boolean lagFixerStatusHud = true;

    /**
     * The original* fields hold the player's settings from before boost so they can be restored.
     */
    public boolean baselineSaved = false;
    public int originalRenderDistance = 12;
    public int originalSimulationDistance = 12;
    public double originalEntityDistance = 1.0D;
    /**
     * Stored as enum constant names; an unknown name falls back to a default on restore.
     */
    public String originalClouds = "FANCY";
    public String originalParticles = "ALL";
}
