// Stand-in of Minecraft's StatusEffectInstance: an effect with the ticks it has left.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    int duration;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
    }

    /** getEffectType */
    public class_1291 method_5579() {
        return type;
    }

    /** getDuration */
    public int method_5584() {
        return duration;
    }
}
