package com.branotor.owner;

/**
 * One player's latest client status report, as OwnerTelemetry stores it.
 */
public record PlayerTelemetry(String version, int fps, int minFps, int maxFps, int avgFps, boolean boostEnabled, boolean autoMode, long lastSeenMillis) {
}
