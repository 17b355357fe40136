/*
 * Static status written by the entity visibility manager: the force-hidden entity count and the
 * auto-hide flag.
 */
package com.branotor.client;

public final class ClientEntityHideState {
    public static int hiddenCount = 0;
    public static boolean autoActive = false;

    private ClientEntityHideState() {
    }
}
