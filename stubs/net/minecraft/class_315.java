// Stand-in for Minecraft's GameOptions (class_315): the video options the project changes.
package net.minecraft;

public class class_315 {
    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<Integer> simulationDistance = new class_7172<>(12);
    private final class_7172<Double> entityDistanceScaling = new class_7172<>(1.0D);
    private final class_7172<class_4063> cloudRenderMode = new class_7172<>(class_4063.FANCY);
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.ALL);

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<Integer> method_42510() {
        return simulationDistance;
    }

    public class_7172<Double> method_42517() {
        return entityDistanceScaling;
    }

    public class_7172<class_4063> method_42528() {
        return cloudRenderMode;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    /** The real game writes options.txt; this stand-in keeps the options in memory only. */
    public void method_1640() {
    }
}
