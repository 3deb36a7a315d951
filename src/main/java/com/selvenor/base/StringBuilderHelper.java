/*
 * Creates a StringBuilder already holding a given string.
 */
package com.selvenor.base;

public final class StringBuilderHelper {

    /**
     * 提供快速拼装字串的方法
     */
    public static StringBuilder newStringBuilder(String sourceStr) {
        StringBuilder result = new StringBuilder();
        // A null argument appends the text null.
        result.append(sourceStr);
        return result;
    }
}
