package defaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import contract.ApkVerifier;

/**
 * Passes a downloaded apk when the file is there and is a zip archive, as every apk is.
 */
public class DefaultApkVerifier implements ApkVerifier {

    @Override
    public boolean verify(String updateUrl, File file) {
        if (file == null || !file.isFile() || file.length() < 4) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            return in.read() == 'P' && in.read() == 'K';
        } catch (IOException e) {
            return false;
        }
    }
}
