package app.core.main.util;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /**
     * The text without leading and trailing whitespace (including non-breaking and full-width
     * spaces); null stays null.
     */
    public static String trim(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("^[\\s\\u00A0\\u3000]+|[\\s\\u00A0\\u3000]+$", "");
    }
}
