// Stand-in of Minecraft's Formatting: the text colours and the bold modifier the mod uses.
package net.minecraft;

public enum class_124 {
    /** YELLOW */
    field_1054("yellow"),
    /** GREEN */
    field_1060("green"),
    /** RED */
    field_1061("red"),
    /** DARK_GRAY */
    field_1063("dark_gray"),
    /** DARK_PURPLE */
    field_1064("dark_purple"),
    /** GOLD */
    field_1065("gold"),
    /** BOLD */
    field_1067("bold"),
    /** WHITE */
    field_1068("white"),
    /** AQUA */
    field_1075("aqua"),
    /** LIGHT_PURPLE */
    field_1076("light_purple"),
    /** DARK_GREEN */
    field_1077("dark_green"),
    /** DARK_RED */
    field_1079("dark_red"),
    /** GRAY */
    field_1080("gray");

    /** The name text JSON uses. */
    final String name;

    class_124(String name) {
        this.name = name;
    }

    static class_124 byName(String name) {
        for (class_124 f : values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }
}
