package security;

import android.content.Context;
import android.content.pm.Signature;

import app.util2.SignatureUtils;

/**
 * Checks the app's signing certificate against an expected SHA1 ("AB:CD:..."); an app whose
 * signatures can't be read doesn't pass.
 */
public class SignatureChecker {
    private final Context context;
    private final String sha1;

    public SignatureChecker(Context context, String sha1) {
        this.context = context;
        this.sha1 = sha1;
    }

    public boolean check() {
        Signature[] signatures = SignatureUtils.getSignatures(context);
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        return sha1.equalsIgnoreCase(SignatureUtils.getSha1Signature(context));
    }
}
