// Stand-in for Minecraft's Items (class_1802): the items the project names. Each is named after
// its Yarn constant where ../shared/yarn-1.21.3.tsv gives one, else after its intermediary field.
package net.minecraft;

/**
 * Unlike Minecraft's registered items, each constant here is only a named object with no registry
 * entry, properties or behavior; only identity between these constants carries meaning.
 */
public final class class_1802 {
    private class_1802() {
    }

    public static final class_1792 field_16315 = new class_1792("BELL");
    public static final class_1792 field_8077 = new class_1792("BARRIER");
    public static final class_1792 field_8106 = new class_1792("CHEST");
    public static final class_1792 field_8366 = new class_1792("TRIPWIRE_HOOK");
    public static final class_1792 field_8530 = new class_1792("REDSTONE_TORCH");
    public static final class_1792 field_8575 = new class_1792("PLAYER_HEAD");
    public static final class_1792 field_8619 = new class_1792("REPEATER");
    public static final class_1792 field_8857 = new class_1792("COMPARATOR");
    public static final class_1792 field_49814 = new class_1792("MACE");
    public static final class_1792 field_8107 = new class_1792("field_8107");
    public static final class_1792 field_8131 = new class_1792("field_8131");
    public static final class_1792 field_8251 = new class_1792("field_8251");
    public static final class_1792 field_8255 = new class_1792("field_8255");
    public static final class_1792 field_8298 = new class_1792("field_8298");
    public static final class_1792 field_8407 = new class_1792("field_8407");
    public static final class_1792 field_8529 = new class_1792("field_8529");
    public static final class_1792 field_8557 = new class_1792("field_8557");
    public static final class_1792 field_8674 = new class_1792("field_8674");
    public static final class_1792 field_8687 = new class_1792("field_8687");
    public static final class_1792 field_8694 = new class_1792("field_8694");
    public static final class_1792 field_8725 = new class_1792("field_8725");
    public static final class_1792 field_8777 = new class_1792("field_8777");
    public static final class_1792 field_27070 = new class_1792("field_27070");
}
