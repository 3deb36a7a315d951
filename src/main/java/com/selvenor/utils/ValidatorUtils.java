/*
 * Text checks and masking helpers built on regular expressions and on the character walk in
 * StringUtils.StringList. The is* methods test phone numbers, ID-card shapes, passwords,
 * nicknames, and mixes of ASCII letters, digits and CJK ideographs. The Escaping* methods hide all
 * but a few characters of a sensitive value and return the input unchanged when a substring call
 * throws. Several name checks first strip punctuation, symbols, separators and digits with
 * deleteAllSymbols, then test what remains.
 */
package com.selvenor.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

public class ValidatorUtils {

    /**
     * Space-separated phonetic symbols; isCnEnMixture accepts any single character that occurs
     * anywhere in this string, the space included.
     */
    public static String soundMark = "i: i \u026a \u0254: \u0254\u02d0 \u0254 \u0252 \u0251\u02d0 u: u u\u02d0 \u0259: \u025c: \u025c\u02d0 \u0259\u0251: \u028c e \u00e6 ei e\u026a ai a\u026a \u0254i \u0254\u026a i\u0259 \u026a\u0259 \u025b\u0259 u\u0259 \u028a\u0259 au \u0259u p b t d k g f v s z \u03b8 \u00f0 \u0283 \u0292 t\u0283 d\u0292 tr dr ts dz m n \u014b h l r j w";

    /**
     * 手机号码正则
     */
    public static final String REGEX_MOBILE = "1[34578]\\d{9}$";

    /**
     * 是否为手机号码
     *
     * @return boolean
     */
    public static boolean isMobile(String mobile) {
        // Pattern.matches requires the whole input to match: eleven digits, starting with 1
        // followed by one of 3, 4, 5, 7 or 8.
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isNormalIdCard(String curid) {
        // 15 or 18 characters: 14 or 17 digits followed by one letter or digit.
        return curid.matches("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
    }

    /**
     * 敏感的银行卡号的处理方式
     */
    public static String EscapingSensitiveBankCard(String bankCard) {
        // Keeps the last four characters behind three masked groups, e.g. "1234567890123456"
        // becomes "**** **** **** 3456". Input that is null or shorter than four characters makes
        // substring throw and is returned as is.
        try {
            String res = "";
            //省略显示格式：**** **** **** 卡后四位
            res += "****";
            res += " ";
            res += "****";
            res += " ";
            res += "****";
            res += " ";
            res += bankCard.substring(bankCard.length() - 4, bankCard.length());

            bankCard = res;
        } catch (Exception ex) {
        }

        return bankCard;
    }

    /**
     * 敏感的身份证处理方式
     *
     * @return java.lang.String
     */
    public static String EscapingSensitiveIdCard(String idCard) {
        try {
            // Keeps the first six and last two characters and stars the rest, so an 18-character
            // ID keeps its length with ten stars; input shorter than six characters is returned
            // unchanged.
            String res = idCard.substring(0, 6);
            for (int i = 0; i < (idCard.length() - 8); i++) {
                res += "*";
            }
            res += idCard.substring(idCard.length() - 2);
            idCard = res;
        } catch (Exception ex) {
        }
        return idCard;
    }

    /**
     * 敏感的联系方式处理方式
     *
     * @return java.lang.String
     */
    public static String EscapingSensitiveMobile(String mobile) {
        try {
            // Keeps three leading and two trailing characters: "12345678901" becomes
            // "123******01".
            String res = mobile.substring(0, 3);
            for (int i = 0; i < (mobile.length() - 5); i++) {
                res += "*";
            }
            res += mobile.substring(mobile.length() - 2);
            mobile = res;
        } catch (Exception ex) {
        }

        return mobile;
    }

    /**
     * 敏感的姓名处理方式
     *
     * @return java.lang.String
     */
    public static String EscapingSensitiveName(String name) {
        try {
            String remote = "";
            // Every character but the last becomes '*': "abc" gives "**c", and "" stays "".
            for (int i = 0; i < name.length(); i++) {
                if (i == name.length() - 1) {
                    remote = remote + name.substring(name.length() - 1);
                } else {
                    remote = remote + "*";
                }
            }
            name = remote;
        } catch (Exception ex) {
        }

        return name;
    }


    public static boolean isContainSoundmark(String username) {

        // True as soon as any ASCII letter or digit occurs; this is the same test as
        // isContainLetter.
        return Pattern.compile("[a-zA-Z0-9]").matcher(username).find();
    }

    public static boolean isContainChinese(String username) {

        // Tests the CJK range U+4E00 to U+9FA5; find succeeds on the first match anywhere in the
        // text.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(username).find();
    }

    public static boolean isOnlyChinese(String username) {

        // The '+' needs at least one character, so "" fails.
        return Pattern.compile("^[\u4e00-\u9fa5]+$").matcher(username).matches();
    }

    public static boolean isOnlyNumber(String username) {
        return Pattern.compile("^[0-9]+$").matcher(username).matches();
    }

    public static boolean isOnlyEnglish(String username) {

        return Pattern.compile("^[a-zA-Z]+$").matcher(username).matches();
    }

    public static boolean isOnlyLetter(String username) {

        // ASCII letters and digits both pass, e.g. "abc123".
        return Pattern.compile("^[a-zA-Z0-9]+$").matcher(username).matches();
    }

    public static boolean isContainEnCnNu(String username) {

        return Pattern.compile("[\u4e00-\u9fa5]|[a-zA-Z0-9]").matcher(username).find();
    }

    public static boolean isContainCnNu(String username) {

        // True if any character is a digit or a CJK ideograph.
        return Pattern.compile("[0-9\u4e00-\u9fa5]").matcher(username).find();
    }

    public static boolean isContainLetter(String username) {

        return Pattern.compile("[a-zA-Z0-9]").matcher(username).find();
    }

    public static boolean isNickNameLegal(String nickName){

        // Accepts ASCII letters and digits, '_', '-', the em dash, CJK, kana (U+3040 to U+30FF),
        // Hangul syllables and jamo, and whitespace, with at least one character.
        String strPattern = "^([A-Za-z0-9]|[_-]|[\u2014]|[\u4e00-\u9fa5]|[\u3040-\u30ff]|[\uac00-\ud7af]|[\u1100-\u11ff]|[\\s])+$";

        return Pattern.compile(strPattern).matcher(nickName).matches();
    }

    public static boolean isMoreEnglish(String username) {


        int enCount = 0;
        int cnNuCount = 0;

        // username must be non-empty, because StringList returns null for null or "".
        // isContainLetter is checked first, so digits count toward enCount and only CJK reaches
        // cnNuCount: "ab中" gives 2 to 1 and true, while "a1中文" gives 2 to 2 and false.
        List<Object> lists = StringUtils.StringList(username);
        for (Object list : lists) {
            if (isContainLetter(list.toString())) {
                enCount = enCount + 1;
            } else if (isContainCnNu(list.toString())) {
                cnNuCount = cnNuCount + 1;
            }
        }

        if (enCount <= cnNuCount) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNoCnEn(String username) {


        int enCount = 0;
        int cnNuCount = 0;

        // Same counting as isMoreEnglish; true only if no character is an ASCII letter, digit or
        // CJK ideograph, e.g. "!?".
        List<Object> lists = StringUtils.StringList(username);
        for (Object list : lists) {
            if (isContainLetter(list.toString())) {
                enCount = enCount + 1;
            } else if (isContainCnNu(list.toString())) {
                cnNuCount = cnNuCount + 1;
            }
        }

        if (enCount == 0 && cnNuCount == 0) {

            return true;
        } else {
            return false;
        }
    }

    public static boolean isEvaChinese(String username) {

        // Digits are stripped too, so "你好123!" reduces to "你好" and passes.
        username = deleteAllSymbols(username);

        return isOnlyChinese(username);
    }

    public static boolean isEvaEnglish(String username) {

        username = deleteAllSymbols(username);

        return isOnlyEnglish(username);
    }

    public static String deleteAllSpace(String str) {

        // \p{Z} covers space separators such as ' ' and U+3000, but not tab or newline, which are
        // control characters.
        String regEx = "[\\p{Z}]";

        return Pattern.compile(regEx).matcher(str).replaceAll("");
    }

    public static String deletePartSymbols(String str) {

        // Removes punctuation, separators, symbols, combining marks and control characters but
        // keeps digits; deleteAllSymbols also drops \p{N}.
        String regEx = "[\\p{P}\\p{Z}\\p{S}\\p{M}\\p{C}]";

        return Pattern.compile(regEx).matcher(str).replaceAll("");

    }

    public static String deleteAllSymbols(String str) {
        String regEx = "[\\p{P}\\p{Z}\\p{S}\\p{N}\\p{M}\\p{C}]";

        return Pattern.compile(regEx).matcher(str).replaceAll("");
    }

    public static boolean isCnEnMixture(String username) {

        // After stripping, every character must be an ASCII letter, a CJK ideograph or a character
        // found in soundMark; text that strips to nothing returns false.
        username = deleteAllSymbols(username);

        List<Object> userNames = StringUtils.StringList(username);
        if (null == userNames || userNames.isEmpty()) {
            return false;
        }

        for (Object texts : userNames) {
            String str = texts.toString();


            if (TextUtils.isEmpty(str)) {
                continue;
            }

            if (isContainLetter(str)) {
                continue;
            }

            if ((isContainCnNu(str))) {
                continue;
            }

            //音标
            if ((soundMark.contains(str))) {
                continue;
            }

            return false;
        }

        return true;
    }

    public static boolean isPassWordNumber(String psssward) {
        char[] chars = psssward.toCharArray();
        // Length must be 8 to 16 inclusive. Character.isLetterOrDigit accepts any Unicode letter
        // or digit, so "abc12345" passes and "abc 1234" fails on the space.
        if (psssward.length() > 16 || psssward.length() < 8) {
            return false;
        }

        for (int i1 = 0; i1 < psssward.length(); i1++) {
            char c = chars[i1];
            if (!Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;

    }


    /**
     * Checks run in order and the first hit wins; "中国" comes last, so a name containing both
     * "中国" and "农业" maps to 农业银行; no hit returns the input.
     */
    public static String genBankName(String cardName) {
        String res = cardName;
        if (res.contains("招商")) {
            res = "招商银行";
        } else if (res.contains("建设")) {
            res = "建设银行";
        } else if (res.contains("农业")) {
            res = "农业银行";
        } else if (res.contains("工商")) {
            res = "工商银行";
        } else if (res.contains("中国")) {
            res = "中国银行";
        }
        return res;
    }

    /**
     * 是否为1开头的11位手机号码
     */
    public static boolean isMobileNumber(String mobiles) {
        // Like isMobile, but also allows 1 as the second digit.
        return Pattern.compile("^(1[134578])\\d{9}$").matcher(mobiles).matches();
    }
}
