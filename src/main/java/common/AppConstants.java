package common;

import java.util.regex.Pattern;

public final class AppConstants {
    /**
     * What a playlist name must start with: a letter or a digit, in any script. The dialog tests it
     * with find() on the name's first character only.
     */
    public static final Pattern NAME_PATTERN = Pattern.compile("[\\p{L}\\p{N}]");
}
