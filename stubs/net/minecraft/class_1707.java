// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): a chest menu over an inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
    }

    public class_1263 method_7629() {
        return inventory;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
