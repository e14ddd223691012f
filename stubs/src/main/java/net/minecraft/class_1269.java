// Stand-in of Minecraft's ActionResult: the outcome of an interaction.
package net.minecraft;

public enum class_1269 {
    /** SUCCESS */
    field_5812,
    /** PASS: nothing happened, let others act */
    field_5811,
    /** FAIL: refused */
    field_5814
}
