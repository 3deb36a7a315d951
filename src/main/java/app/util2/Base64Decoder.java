/*
 * Every text encoder here funnels into encodeString, which encodes the text's UTF-8 bytes, and
 * every byte-range encoder goes through encode(byte[], int, int). Both encode with NO_WRAP, while
 * decode reads with DEFAULT flags.
 */
package app.util2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (no line breaks) for the request bodies and fields that the server takes encoded.
 */
public final class Base64Decoder {

    private Base64Decoder() {
    }

    public static String encode(String text) {
        return encodeString(text);
    }

    public static String encode(byte[] data, int offset, int length) {
        return Base64.encodeToString(data, offset, length, Base64.NO_WRAP);
    }

    public static String encodeBytes(byte[] data, int offset, int length) {
        return encode(data, offset, length);
    }

    public static String encodeString(String text) {
        // A null text gives an empty string instead of an exception, so absent fields can be
        // passed straight through.
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encodeToString(String text) {
        return encodeString(text);
    }

    public static String encodeToString(byte[] data, int offset, int length) {
        return encode(data, offset, length);
    }

    public static String encodeBody(String text) {
        return encodeString(text);
    }

    public static String toRequestBody(String text) {
        return encodeString(text);
    }

    public static byte[] decode(String text) {
        // A null text is decoded as empty input; Android's decoder throws IllegalArgumentException
        // on malformed input.
        return Base64.decode(text == null ? "" : text, Base64.DEFAULT);
    }
}
