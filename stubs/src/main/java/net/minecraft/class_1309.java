// Stand-in of Minecraft's LivingEntity: an entity with equipment and status effects that wear off.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    /** What the entity holds and wears, by slot. */
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1291, class_1293> effects = new HashMap<>();

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return equipment.getOrDefault(class_1304.field_6173, class_1799.field_8037);
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return equipment.getOrDefault(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, class_1799.field_8037);
    }

    /** addStatusEffect: replaces an effect of the same kind. */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    /** getStatusEffect: null when the entity does not have it. */
    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }
}
