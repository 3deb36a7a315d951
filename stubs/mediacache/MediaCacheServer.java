// Stand-in for a local caching proxy for media (AndroidVideoCache's HttpProxyCacheServer style),
// under the package name the app uses. Instead of a local HTTP proxy it caches whole files: the
// first request of a URL plays it from the network and downloads it in the background; once the
// copy is complete, getProxyUrl hands out the cached file. The cache keeps within its size and
// file-count limits by dropping the oldest files.
package mediacache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaCacheServer {
    private final File cacheDir;
    private final long maxCacheSize;
    private final int maxFileCount;
    private final ExecutorService downloader = Executors.newSingleThreadExecutor();
    private final Set<String> pending = Collections.synchronizedSet(new HashSet<>());

    private MediaCacheServer(Builder builder) {
        // A folder of its own, so trimming never touches other files of the given directory.
        this.cacheDir = new File(builder.cacheDir, "media");
        this.maxCacheSize = builder.maxCacheSize;
        this.maxFileCount = builder.maxFileCount;
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = new File(cacheDir, key(url));
        if (cached.isFile()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        if (pending.add(url)) {
            downloader.execute(() -> download(url, cached));
        }
        return url;
    }

    private void download(String url, File target) {
        File part = new File(cacheDir, target.getName() + ".download");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (part.renameTo(target)) {
                trim();
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            pending.remove(url);
        }
    }

    private void trim() {
        File[] files = cacheDir.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long total = 0;
        for (int i = 0; i < files.length; i++) {
            total += files[i].length();
            if (i >= maxFileCount || total > maxCacheSize) {
                files[i].delete();
            }
        }
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    public static class Builder {
        private File cacheDir;
        private long maxCacheSize = 512 * 1024 * 1024L;
        private int maxFileCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            this.cacheDir = context.getCacheDir();
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public MediaCacheServer build() {
            return new MediaCacheServer(this);
        }
    }
}
