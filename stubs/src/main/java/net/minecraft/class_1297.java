// Stand-in of Minecraft's Entity: a thing in a world with a type, uuid, position and age.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    /** age: ticks lived */
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** getServer */
    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43471(type.method_5882());
    }

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getY */
    public double method_23318() {
        return y;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    /** setPos */
    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getBoundingBox: half a block wide and high, for every entity here. */
    public class_238 method_5829() {
        return new class_238(x - 0.25, y, z - 0.25, x + 0.25, y + 0.5, z + 0.25);
    }

    /** tick */
    public void method_5773() {
        field_6012++;
    }
}
