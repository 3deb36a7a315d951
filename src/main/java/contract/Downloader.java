package contract;

/**
 * The update step that fetches the new version's apk;
 * XUpdateCore holds one, DefaultDownloader unless the app sets another.
 */
public interface Downloader {
}
