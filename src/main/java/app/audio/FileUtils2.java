package app.audio;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.selvenor.config.CoffeeConfig;

import java.io.File;
import java.util.Objects;

public final class FileUtils2 {


    /**
     * 获取背景音路径
     */
    public static String getBackgroundPcmDir() {
        // Creates the folder on every call, so callers get an existing directory when mkdirs
        // succeeds.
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

        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                deleteFileSafely(fileOrDirectory);
            } else if (fileOrDirectory.isDirectory()) {
                // listFiles returns null on an I/O error, and such a directory is treated like an
                // empty one.
                File[] files = fileOrDirectory.listFiles();
                if (files == null || files.length == 0) {
                    deleteFileSafely(fileOrDirectory);
                    return;
                } else {
                    for (File child : files) {
                        deleteRecursive(child);
                    }
                    // Non-empty directories are removed with plain delete after their children.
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
            file.mkdirs();
        }

    }


    /**
     * APP合成音频目录
     */
    public static String getComposeAudioDir() {
        // Ends with a slash and, unlike getBackgroundPcmDir, is not created here.
        return getRootDir() + "/ComposeAudio/";
    }


    /**
     * 获取根目录
     */
    public static String getRootDir() {
        String dir = null;
        // Up to API 30 the root is on shared external storage. Above it, the root is the app's
        // external cache directory, which needs CoffeeConfig.CONTEXT set.
        if (Build.VERSION.SDK_INT <= 30) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sdkReading";
        }
        if (Build.VERSION.SDK_INT > 30) {
            try {
                File file = CoffeeConfig.CONTEXT.getExternalCacheDir();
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
        // Renaming to a millisecond name in the same folder frees the original path once the
        // rename succeeds. Both results are ignored, so if the rename fails the original file
        // stays in place.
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

}
