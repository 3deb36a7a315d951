package app.editor;

/**
 * The formats that the rich text editor's menus apply. The first four values (bold, italic,
 * underline, strike-through) are the indices of the font menu's style buttons.
 */
public enum TextStyle {
    BOLD(0),
    ITALIC(1),
    UNDERLINE(2),
    STRIKETHROUGH(3),
    TITLE_1(4),
    TITLE_2(5),
    QUOTE(6),
    QUOTEBG(7),
    ALIGNMENT1(8),
    ALIGNMENT2(9),
    ALIGNMENT3(10),
    LIST1(11),
    LIST2(12),
    HR(13),
    INDENT(14),
    INDENT_OUT(15),
    CLEAR(16),
    FORE_COLOR(17),
    FONT_BACK_COLOR(18);

    private final int value;

    TextStyle(int value) {
        this.value = value;
    }

    /** The style with that value, or null when none has it. */
    public static TextStyle fromValue(int value) {
        for (TextStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return null;
    }
}
