// Stand-in of Minecraft's CommandRegistryAccess: only a type in the command callback's signature.
package net.minecraft;

public interface class_7157 {
}
