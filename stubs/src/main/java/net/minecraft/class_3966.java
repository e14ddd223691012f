// Stand-in of Minecraft's EntityHitResult: only a type in signatures.
package net.minecraft;

public class class_3966 {
}
