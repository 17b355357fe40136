// Stand-in for Minecraft's InputUtil (class_3675) with its Type (class_307, field_1668 = KEYSYM) and Key (class_306).
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int code) {
    }
}
