/*
 * Helpers for app resource lookups, lenient number parsing, blank checks and a tagged text
 * encoding of nested lists and maps. Resource getters read through the shared CoffeeConfig.CONTEXT
 * and turn any failure into a fallback value. ListToString and MapToString call each other to
 * flatten nested collections into strings tagged 'L' or 'M', using '#', '|' and '=' as separators.
 * StringToList and StringToMap split such strings back, recursing on the tag letter.
 * ValidatorUtils uses StringList to walk a string one character at a time.
 */
package com.selvenor.utils;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.selvenor.config.CoffeeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked", "deprecation"})
//字符串处理工具
public class StringUtils {

    // Returns the string resource, or "" if the lookup throws, for example for an unknown id or a
    // null context.
    public static String getResStr(int resId) {
        String res = "";
        try {
            res = CoffeeConfig.CONTEXT.getString(resId);
        } catch (Exception ex) {

        }
        return res;

    }

    // Same fallback as above; objs fill the resource's format placeholders.
    public static String getResStr(@StringRes int resId, Object... objs) {
        String res = "";
        try {
            res = CoffeeConfig.CONTEXT.getString(resId, objs);
        } catch (Exception ex) {

        }
        return res;
    }

    // Returns the dimension in pixels as Resources.getDimension computes it, or 0 on any failure.
    public static float getResDimen(int resId) {
        float res = 0;
        try {
            res = CoffeeConfig.CONTEXT.getResources().getDimension(resId);
        } catch (Exception ex) {
            res = 0;
        }
        return res;
    }

    // Falls back to Color.BLACK when the lookup throws; the single-argument getColor is deprecated
    // and ignores the theme.
    public static int getResColor(int resId) {
        int res = android.graphics.Color.BLACK;
        try {
            res = CoffeeConfig.CONTEXT.getResources().getColor(resId);
        } catch (Exception ex) {
            res = android.graphics.Color.BLACK;
        }
        return res;
    }

    // Parses a decimal long. Null, blank or out-of-range text prints the stack trace and yields 0,
    // so a real 0 and a failure look the same.
    public static Long str2Long(String strnum) {
        long ret = 0;
        try {
            ret = Long.parseLong(strnum);
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = 0;
        }

        return ret;
    }

    // Integer variant of str2Long: "2147483648" overflows int, fails to parse and gives 0.
    public static Integer str2Int(String strnum) {
        int ret = 0;
        try {
            ret = Integer.parseInt(strnum);
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = 0;
        }

        return ret;

    }

    // Separators of the tagged encoding: SEP1 ends each list element and joins a key to a nested
    // value, SEP2 ends each map entry, and SEP3 joins a key to a plain value.
    private static final String SEP1 = "#";

    private static final String SEP2 = "|";

    private static final String SEP3 = "=";


    // Rejects null, "" and exactly one space; two spaces or a tab count as content.
    public static boolean NeitherNullOrEmpty(String src) {
        if (src != null && !TextUtils.equals("", src) && !TextUtils.equals(" ", src)) {
            return true;
        }
        return false;
    }

    // Like NeitherNullOrEmpty, but also rejects the literal text "null", which String.valueOf
    // produces for a null reference.
    public static boolean NeitherNullOrEmpty2(String src) {
        if (src != null && !TextUtils.equals("", src) && !TextUtils.equals(" ", src) && !TextUtils.equals("null", src)) {
            return true;
        }

        return false;
    }

    // True for null and "" only.
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    // Inverse of NeitherNullOrEmpty: true for null, "" or a single space.
    public static boolean isNullOrEmpty(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.equals(" ", str)) {
            return true;
        }
        return false;
    }

    // Eight independent decimal digits from a fresh Random, so leading zeros are kept, e.g.
    // "04718293".
    public static String getRandom() {
        Random from = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            int num = from.nextInt(10);
            sb.append(num);
        }
        return sb.toString();
    }

    @SuppressWarnings("rawtypes")
    public static String ListToString(List<?> list) {
        StringBuffer sb = new StringBuffer();
        // A null or empty list yields just "L". Otherwise every kept element is followed by '#',
        // e.g. [1, "a"] gives "L1#a#" and [["x"]] gives "LLx##".
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || list.get(i) == "")
                    continue;
                // 如果值是list类型则调用自己
                if (list.get(i) instanceof List) {
                    sb.append(ListToString((List<?>) list.get(i)));
                    sb.append(SEP1);
                } else if (list.get(i) instanceof Map) {
                    sb.append(MapToString((Map<?, ?>) list.get(i)));
                    sb.append(SEP1);
                } else {
                    sb.append(list.get(i));
                    sb.append(SEP1);
                }
            }
        }
        return "L" + sb.toString();
    }

    @SuppressWarnings("rawtypes")
    public static String MapToString(Map<?, ?> map) {
        // The map must be non-null because keySet is read directly. Each entry ends with '|':
        // {a=1} gives "Ma=1|" and {k=[x]} gives "Mk#Lx#|".
        StringBuilder sb = new StringBuilder();
        // 遍历map
        for (Object obj : map.keySet()) {
            // Entries with a null key or a null value are dropped; entry order follows the map's
            // own iteration order.
            if (obj == null || map.get(obj) == null) {
                continue;
            }
            Object key = obj;
            Object value = (Object) map.get(key);
            if (value instanceof List<?>) {
                sb.append(key.toString() + SEP1);
                sb.append(ListToString((List<String>) value));
                sb.append(SEP2);
            } else if (value instanceof Map<?, ?>) {
                sb.append(key.toString() + SEP1);
                sb.append(MapToString((Map<?, ?>) value));
                sb.append(SEP2);
            } else {
                sb.append(key.toString() + SEP3);
                sb.append(value.toString());
                sb.append(SEP2);
            }
        }
        return "M" + sb.toString();
    }


    @SuppressWarnings({"rawtypes"})
    public static List<Object> StringList(String str) {
        // Returns null, not an empty list, for null or "". Otherwise it adds one boxed Character
        // per UTF-16 unit, so "ab" gives ['a', 'b'].
        List msgList = null;
        if (TextUtils.isEmpty(str)) {
            return msgList;
        }
        int length = str.length();
        msgList = new ArrayList<Object>();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            msgList.add(c);
        }
        return msgList;
    }

    @Deprecated
    @SuppressWarnings({"rawtypes"})
    public static List<Object> StringToList(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        // Drops the leading tag letter before splitting; String.split discards trailing empty
        // pieces, so "La#b#" yields ["a", "b"].
        str = str.substring(1);
        List<Object> list = new ArrayList<Object>();
        String[] strArray = null;
        strArray = str.split(SEP1); // 按"#"拆分字符串, 然后把结果交给数组strArray
        for (String str2 : strArray) {
            if (str2.isEmpty()) {
                continue;
            }
            // A piece tagged 'M' or 'L' is decoded recursively; any other piece is kept as a
            // String.
            if (str2.charAt(0) == 'M') {
                list.add(StringToMap(str2));
            } else if (str2.charAt(0) == 'L') {
                list.add(StringToList(str2));
            } else {
                Object obj = str2;
                list.add(obj);
            }
        }
        return list;
    }

    @Deprecated
    public static Map<String, Object> StringToMap(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        str = str.substring(1);
        // 根据"|"拆分字符串
        Map<String, Object> map = new HashMap<String, Object>();
        // '|' is a regex metacharacter, so it is escaped before the entries are split.
        String[] strArray = str.split("\\" + SEP2);
        for (String str2 : strArray) {
            // 把String 转换成 map 根据"="拆分
            // A key is joined to a nested map or list by '#', to a plain value by '='.
            String[] strArrayNext = str2.split(SEP3 + "|" + SEP1 + "(?=[ML])", 2);
            // A piece that has neither separator is skipped.
            if (strArrayNext.length < 2) {
                continue;
            }
            String key = strArrayNext[0];
            String value = strArrayNext[1];
            // Only a '#' right after the key marks a nested value; after '=' the text stays a
            // String, so "a=Mary" maps a to "Mary". Trace of "Ma=1|k#Lx#|": a maps to "1" and k to
            // the list ["x"].
            boolean nested = str2.charAt(key.length()) == SEP1.charAt(0);
            if (nested && value.startsWith("M")) {
                map.put(key, StringToMap(value));
            } else if (nested && value.startsWith("L")) {
                map.put(key, StringToList(value));
            } else {
                map.put(key, value);
            }
        }

        return map;
    }


    // Matcher.replaceAll treats '$' and '\' in the replacement as group references and escapes;
    // the pattern is recompiled on every call.
    public static String regReplace(String src, String pattern,
                                    String replacement) {
        return Pattern.compile(pattern).matcher(src).replaceAll(replacement);
    }

    // Converts full-width forms to ASCII. U+3000 becomes a space, and U+FF01 to U+FF5E are shifted
    // down by 65248 (0xFEE0), e.g. 'Ａ' U+FF21 becomes 'A' U+0041. Other characters are left alone,
    // and input must be non-null.
    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {  //全角空格
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


}
