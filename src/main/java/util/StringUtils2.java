package util;

import java.util.regex.Pattern;

/**
 * String checks shared by the whole app.
 */
public class StringUtils2 {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null and blank text. */
    public static boolean isEmpty2(CharSequence text) {
        return isEmpty(text) || text.toString().trim().isEmpty();
    }

    public static boolean isNumeric(String text) {
        return !isEmpty(text) && text.matches("\\d+");
    }

    public static boolean isEmail(String text) {
        return !isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return !isEmpty(text) && PHONE.matcher(text.trim()).matches();
    }

    /** Extension of a url or path without the dot, query left out; "" when none. */
    public static String getFileExtension(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /** The text with every character a file name can't hold replaced by '_'. */
    public static String toFileName(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
