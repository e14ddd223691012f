// Stand-in of Minecraft's Item: a kind of item, registered by id.
package net.minecraft;

public class class_1792 {
    /** getTranslationKey */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }
}
