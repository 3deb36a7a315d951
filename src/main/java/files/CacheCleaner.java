package files;

import app.util2.AppHelper;

/** Empties cache folders for the settings screen's "clear cache". */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    /** Deletes everything inside the folder at path; the folder itself stays. */
    public static void clearDir(String path) {
        AppHelper.clearDirectory(path);
    }
}
