package com.selvenor.utils;

public final class StringBuilderHelper {

    /**
     *  Builder 链接了 s1 s2 ，然后返回
     * @return StringBuilder 对象
     */
    public static StringBuilder newStringBuilder(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

}
