package org.apache.commons.io;

import java.util.stream.IntStream;

/**
 * Builds streams on Strings.
 */
public final class e_2 {

    /**
     * Creates a stream of characters in the string.
     *
     * @param string the source string.
     * @return a stream of characters.
     */
    public static IntStream a(String string) {
        // String.chars yields UTF-16 code units, so a supplementary character gives two values.
        return string.chars();
    }

}
