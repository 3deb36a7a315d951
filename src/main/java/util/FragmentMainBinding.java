package util;

/**
 * Byte helpers of the digest code (Sm3Util): a digest written as text. The class keeps the name
 * its caller uses.
 */
public final class FragmentMainBinding {

    private FragmentMainBinding() {
    }

    /** The bytes as lowercase hexadecimal, two digits a byte. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
