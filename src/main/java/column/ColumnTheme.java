package column;

/**
 * Colours of a special topic's template ("template_config"), as colour strings such as "#ffffff":
 * text, description, background and divider line.
 */
public class ColumnTheme {
    private String color;
    private String desc_color;
    private String bg_color;
    private String line_color;

    public String getColor() {
        return color;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getLine_color() {
        return line_color;
    }
}
