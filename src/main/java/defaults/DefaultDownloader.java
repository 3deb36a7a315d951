package defaults;

import contract.Downloader;

/**
 * The default Downloader that XUpdateCore starts with.
 */
public class DefaultDownloader implements Downloader {
}
