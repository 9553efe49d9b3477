package text;

public final class StringUtils {
    /**
     * Joins the two strings; a null part is written as "null", as the + operator does.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
