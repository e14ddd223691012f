// Stand-in of Minecraft's SoundCategory.
package net.minecraft;

public enum class_3419 {
    /** PLAYERS */
    field_15248
}
