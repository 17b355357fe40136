// Stand-in for Minecraft's CloudRenderMode (class_4063); field_18162 is OFF and field_18164 FANCY.
package net.minecraft;

public enum class_4063 {
    OFF, FAST, FANCY;

    public static final class_4063 field_18162 = OFF;
    public static final class_4063 field_18164 = FANCY;
}
