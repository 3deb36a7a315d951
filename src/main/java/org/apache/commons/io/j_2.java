package org.apache.commons.io;

import java.io.File;
import java.nio.file.Path;

/**
 * Converts Paths to Files.
 */
public final class j_2 {

    /**
     * Path.toFile throws UnsupportedOperationException for a path outside the default file system.
     */
    public static File a(Path path) {
        return path.toFile();
    }

}
