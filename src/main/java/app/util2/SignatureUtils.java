/*
 * Reads the app's signing certificates from the package manager. It formats a digest of the first
 * certificate as colon-separated uppercase hex.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SignatureUtils {
    /**
     * Each digest byte becomes two uppercase hex digits plus a colon, and the final colon is cut
     * off, so bytes 0x0A and 0xFF give 0A:FF. An unknown algorithm name leaves the result as
     * "error!".
     */
    private static String hashSignature(Signature signature, String type) {
        byte[] cert = signature.toByteArray();

        String hexString = "error!";
        try {
            MessageDigest md = MessageDigest.getInstance(type);
            if (md != null) {
                byte[] publicKey = md.digest(cert);
                StringBuilder hexString1 = new StringBuilder();
                for (int i = 0; i < publicKey.length; i++) {
                    String appendString = Integer.toHexString(0xff & publicKey[i])
                            .toUpperCase(Locale.US);
                    if(appendString.length() == 1){
                        hexString1.append("0");
                    }
                    hexString1.append(appendString).append(":");
                }
                hexString = hexString1.toString();
                hexString = hexString.substring(0, hexString.length()-1);

            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * Returns null when the package manager cannot find this package.
     */
    public static Signature[] getSignatures(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the first signature is hashed; an empty array gives null.
     */
    public static String getSha1Signature(Context context) {
        Signature[] signatures = getSignatures(context);
        if (signatures.length > 0) {
            return hashSignature(signatures[0], "SHA1");
        }
        return null;
    }
}
