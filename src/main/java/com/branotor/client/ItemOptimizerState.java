/*
 * Static flags and the held-item name, written by the controller and read by the feature screen.
 */
package com.branotor.client;

public final class ItemOptimizerState {
    public static boolean maceActive;
    public static boolean heldItemActive;
    public static boolean lagFixActive;
    public static boolean emergencyActive;
    public static String heldItemName = "None";

    private ItemOptimizerState() {
    }
}
