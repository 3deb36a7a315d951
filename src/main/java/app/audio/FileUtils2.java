/*
 * File-system helpers for the audio code: resolving and creating the app's working folders,
 * deleting, copying and sizing files, splitting paths into name and extension, and reading or
 * writing streams. getRootDir anchors the background-PCM and compose-audio folders; setRootDir
 * overrides it for every later call through the shared static customRootDir. Deletion goes through
 * deleteFileSafely, which renames a file before deleting it, and deleteRecursive walks folders
 * depth-first so children go before their parent.
 */
package app.audio;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.selvenor.config.CoffeeConfig;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Objects;

public final class FileUtils2 {


    /**
     * 获取背景音路径
     */
    public static String getBackgroundPcmDir() {
        // Creates the folder on every call before returning its path, so callers can write into it
        // straight away.
        String backgroundPcm =
                getRootDir()
                + File.separator
                + "backgroundPcm";

        createDir(backgroundPcm);
        return backgroundPcm;
    }


    /**
     * 递归删除文件和文件夹
     */
    public static void deleteRecursive(File fileOrDirectory) {

        // Missing paths are ignored. A folder with no entries, or whose listing fails (null), is
        // removed via deleteFileSafely; otherwise each child is deleted first, since File.delete
        // cannot remove a non-empty folder.
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                deleteFileSafely(fileOrDirectory);
            } else if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files == null || files.length == 0) {
                    deleteFileSafely(fileOrDirectory);
                    return;
                } else {
                    for (File child : files) {
                        deleteRecursive(child);
                    }
                    fileOrDirectory.delete();
                }
            }
        }
    }


    /**
     * 创建文件夹
     */
    public static void createDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates any missing parents; its boolean result is ignored.
            file.mkdirs();
        }

    }


    /**
     * APP合成音频目录
     */
    public static String getComposeAudioDir() {
        // Unlike getBackgroundPcmDir, this does not create the folder, and the returned path ends
        // with a slash.
        return getRootDir() + "/ComposeAudio/";
    }


    /**
     * 获取根目录
     */
    public static String getRootDir() {
        // A value set through setRootDir wins over the platform default for every caller.
        if (customRootDir != null) {
            return customRootDir;
        }
        String dir = null;
        // Up to API 30 the root is on shared external storage. Above it, the root is the app's
        // external cache directory (CoffeeConfig.CONTEXT's, else the running app's).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sdkReading";
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            try {
                // requireNonNull turns a null cache dir into a NullPointerException, rethrown with
                // a message about the context; a null context from getApp also ends up in this
                // catch.
                File file = (CoffeeConfig.CONTEXT != null ? CoffeeConfig.CONTEXT : com.blankj.utilcode.util.Utils.getApp()).getExternalCacheDir();
                dir = Objects.requireNonNull(file).getAbsolutePath() + "/sdkReading";
            } catch (NullPointerException e) {
                throw new NullPointerException("Context is null ,is PublicParameters constructor call?");
            }
        }
        return dir;
    }


    /**
     * 安全删除文件
     */
    public static void deleteFileSafely(File file) {
        if (file == null) {
            return;
        }
        // The file is first renamed to the current time in milliseconds inside its own folder,
        // then the new name is deleted; if the rename fails, newFile does not exist and the
        // original stays in place.
        String newPath = file.getParent() + File.separator + System.currentTimeMillis();
        File newFile = new File(newPath);
        file.renameTo(newFile);
        newFile.delete();

    }


    /**
     * 根据文件路径删除文件
     */
    public static void deleteFileByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File f = new File(filePath);
        if (f.exists()) {
            deleteFileSafely(f);
        }
    }

    private static String customRootDir;

    /** Replaces the root that getRootDir returns. */
    public static void setRootDir(String dir) {
        // Passing null restores the platform default in getRootDir.
        customRootDir = dir;
    }

    public static void createDirectory(String path) {
        createDir(path);
    }

    /** Makes the parent folders of a file path. */
    public static void preparePath(String filePath) {
        // A bare file name has no parent (null), so nothing is created.
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static String getDirPath(Context context, String name) {
        // Falls back to internal storage when external storage is unavailable; the folder is
        // created before its path is returned.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void deleteDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteRecursive(new File(path));
        }
    }

    public static void deleteDirectory(String path) {
        deleteDir(path);
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        // Returns false for folders, missing paths and failed deletes; only regular files are
        // removed, and directly, without deleteFileSafely's rename.
        return f.isFile() && f.delete();
    }

    public static void copyFile(String from, String to) {
        // Both streams are closed by try-with-resources; an IOException is printed and swallowed,
        // so a partial copy can remain at the target path.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File f = new File(path);
        // Returns 0 both for a missing path and for a folder.
        return f.isFile() ? f.length() : 0;
    }

    /**
     * Sums file lengths depth-first; a null root (for example no external cache) counts as 0.
     */
    private static long dirSize(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                size += dirSize(c);
            }
        }
        return size;
    }

    /** Size of the app's cache folders, e.g. "1.25MB". */
    public static String getCacheSize(Context context) {
        // Example: 1536 bytes is at least 1024 but under 1048576, so it prints 1536/1024 as
        // "1.50KB"; Locale.US keeps the decimal separator a dot.
        long size = dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /** Last path segment, without a query. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // For "a/b/song.mp3?x=1" the query is cut first and "song.mp3" is returned; a path without
        // '/' comes back whole, since lastIndexOf gives -1 and the substring starts at 0.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileNameNoExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as ".cfg" whole, whereas getExtension's dot >= 0
        // returns "cfg" for it.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getNameWithoutExtension(String path) {
        return getFileNameNoExtension(path);
    }

    /** Extension without the dot, "" when there is none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static String getMimeType(String path) {
        // Lower-cases the extension before the lookup; an unknown or empty extension maps to
        // application/octet-stream.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path).toLowerCase(Locale.US));
        return type == null ? "application/octet-stream" : type;
    }

    /** A theme parameter reduced to its name: the last segment without extension. */
    public static String toKey(String param) {
        // Trims first, so " dir/theme.json " becomes "theme".
        return param == null ? "" : getFileNameNoExtension(param.trim());
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads to the end of the stream in 8 KB chunks; the stream is left open for the caller.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The stream's text (UTF-8); the stream is closed. */
    public static String readStream(InputStream in) throws IOException {
        // Closes the given stream even when reading throws.
        try (InputStream input = in) {
            return new String(readBytes(input), StandardCharsets.UTF_8);
        }
    }

    public static byte[] readFileBytes(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readBytes(in);
        }
    }

    public static String readFile(File file) throws IOException {
        // The FileInputStream opened here is closed by readStream.
        return readStream(new FileInputStream(file));
    }

    public static void writeString(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Replaces any existing content with the text encoded as UTF-8.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // Close failures are ignored; a null argument does nothing.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
