/*
 * Static client flags: whether boost options are applied, and the latest FPS reading.
 */
package com.branotor.client;

public final class ClientBoostState {
    private ClientBoostState() {
    }

    public static boolean enabled = false;
    public static int lastFps = 0;
}
