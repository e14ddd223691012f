// Stand-in of Minecraft's PassiveEntity: an animal or villager, here only a parent class.
package net.minecraft;

public abstract class class_1296 extends class_1309 {
    protected class_1296(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
