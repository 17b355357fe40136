// Stand-in for Minecraft's ParticlesMode (class_4066); field_18197 is ALL and field_18199 MINIMAL.
package net.minecraft;

public enum class_4066 {
    ALL, DECREASED, MINIMAL;

    public static final class_4066 field_18197 = ALL;
    public static final class_4066 field_18199 = MINIMAL;
}
