package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the analytics payload (app.report) with the key that the report server hands out: the
 * key's UTF-8 bytes (16, 24 or 32) are the AES key; the result is Base64 of a random 16-byte IV
 * followed by the AES/CBC/PKCS5 cipher text.
 */
public final class AesCipher {

    private AesCipher() {
    }

    public static String encrypt(String key, String text) throws EncryptException {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new EncryptException(e);
        }
    }

    /** The key or the cipher was refused. */
    public static class EncryptException extends Exception {
        public EncryptException(Throwable cause) {
            super(cause);
        }
    }
}
