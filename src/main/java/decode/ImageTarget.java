package decode;

/**
 * What the scanner decoded from one camera frame or picture: the text that the code holds.
 */
public class ImageTarget {

    private final String text;

    public ImageTarget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
