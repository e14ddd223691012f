// Stand-in of Minecraft's AnimalEntity: an animal a player feeds into love and that breeds.
package net.minecraft;

import java.util.UUID;

public class class_1429 extends class_1296 {
    private int loveTicks;
    /** lovingPlayer */
    private UUID field_6744;

    public class_1429(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** lovePlayer: fed by player, in love for 600 ticks. */
    public void method_6480(class_1657 player) {
        loveTicks = 600;
        field_6744 = player.method_5667();
    }

    /** breed: makes a child of the same type, breeds with it, then spawns it. */
    public void method_24650(class_3218 world, class_1429 other) {
        class_1429 child = new class_1429(method_5864(), world);
        child.method_23327(method_23317(), method_23318(), method_23321());
        method_49794(world, other, child);
        world.method_8649(child);
    }

    /** breed with the child: both parents' love ends. */
    public void method_49794(class_3218 world, class_1429 other, class_1296 child) {
        loveTicks = 0;
        other.loveTicks = 0;
    }
}
