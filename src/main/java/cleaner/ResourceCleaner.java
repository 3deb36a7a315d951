package cleaner;

import app.audio.FileUtils2;
import app.util2.PhotoItem;

/**
 * Removes what an upload leaves behind: the compressed copies of the pictures, written under
 * PhotoItem.photoDir before they are sent.
 */
public class ResourceCleaner {

    public static void cleanup() {
        FileUtils2.deleteDir(PhotoItem.photoDir);
    }
}
