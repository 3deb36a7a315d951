package contract;

import java.io.File;

/**
 * The update's check of a downloaded apk before it is installed.
 */
public interface ApkVerifier {

    boolean verify(String updateUrl, File file);
}
