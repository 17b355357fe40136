/*
 * Holds the server-side settings as public fields with their defaults. ConfigManager fills an
 * instance from JSON with Gson, which uses this class's no-argument constructor, so any field
 * missing from the file keeps the default written here. The loaded instance becomes
 * BranoTorMod.CONFIG. The fields cover the chunk and server guards, owner panel access and
 * lockout, command logging, performance history, alerts and warmup recovery.
 */
package com.branotor;

public final class BranoTorConfig {
    // Server-side chunk optimizer and guards.
    public boolean serverChunkWarmup = true;
    public boolean serverAutoGuard = true;
    public int serverScanIntervalTicks = 10;
    public int serverWarmupsPerScan = 1;
    public int serverLookAheadBlocks = 48;
    public double maxMspt = 42.0D;
    public boolean entityPressureGuard = true;
    public int entityPressureThreshold = 1200;
    public boolean memoryGuard = true;
    public int memoryGuardPercent = 88;

    // Owner + logging.
    public boolean ownerPanelEnabled = true;
    public boolean dailyPasswordEnabled = true;
    public int ownerUnlockMinutes = 10;
    public int ownerMaxPasswordAttempts = 3;
    public int ownerLockoutSeconds = 60;
    public boolean logCommands = true;
    public int maxLogEntries = 250;

    // Owner analytics, alerts and optional recovery.
    public boolean performanceHistory = true;
    public int performanceHistoryIntervalTicks = 200;
    public boolean ownerHealthAlerts = true;
    public int alertCooldownSeconds = 60;
    public boolean joinLeaveAlerts = true;
    public boolean lowTpsAlerts = true;
    public double lowTpsThreshold = 18.0D;
    public boolean autoDisableChunkWarmupOnPressure = true;
    public boolean adaptiveWarmupRecovery = true;
    public int warmupRecoverySeconds = 30;
    public boolean ownerJoinSummary = true;
    public boolean compatibilityWarnings = true;
    public boolean failsafeEnabled = true;
}
