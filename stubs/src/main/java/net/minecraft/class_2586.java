// Stand-in of Minecraft's BlockEntity: only a type in signatures (no block here has one).
package net.minecraft;

public class class_2586 {
}
