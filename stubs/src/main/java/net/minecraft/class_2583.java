// Stand-in of Minecraft's Style: a text's colour, bold and italic (unset when null).
package net.minecraft;

public final class class_2583 {
    static final class_2583 EMPTY = new class_2583(null, null, null);

    final class_124 color;
    final Boolean bold;
    final Boolean italic;

    class_2583(class_124 color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    /** withItalic */
    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic);
    }

    class_2583 with(class_124 formatting) {
        return formatting == class_124.field_1067 ? new class_2583(color, true, italic) : new class_2583(formatting, bold, italic);
    }
}
