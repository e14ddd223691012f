// Stand-in of Minecraft's FishingBobberEntity: a player's bobber; the loot it was given stands in
// for the fishing loot table.
package net.minecraft;

public class class_1536 extends class_1297 {
    private final class_1657 owner;
    private final class_1799 loot;

    public class_1536(class_1657 owner, class_1937 world, class_1799 loot) {
        super(class_1299.of("fishing_bobber"), world);
        this.owner = owner;
        this.loot = loot;
    }

    /** getPlayerOwner */
    public class_1657 method_6947() {
        return owner;
    }

    /** use: lands the catch as an item by the bobber; 1 when something was caught, else 0. */
    public int method_6957(class_1799 usedItem) {
        if (loot.method_7960()) {
            return 0;
        }
        method_37908().method_8649(new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), loot.method_7972()));
        return 1;
    }
}
