/*
 * Writes log lines to one text file per day in a configured directory and keeps the number of such
 * files bounded. init stores the LocalLogConfig, creates today's file and prunes old ones; it has
 * to run first, because every write reads the static config. The write methods optionally echo to
 * logcat, then submit appendStringToFile to the shared thread pool. That method formats a
 * timestamped line and appends it to the file named for the current date, creating the file
 * through writeResultToFile on first use.
 */
package com.selvenor.utils.locallog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.selvenor.base.StringBuilderHelper;
import app.audio.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日志写到本地
 */
public final class LocalLog {

    /**
     * Set only by init; read by every write task and by getPath.
     */
    private static LocalLogConfig config;

    private static final String LEVEL_INFO = "INFO";

    private static final String LEVEL_ERROR = "ERROR";

    private static final String LEVEL_WTF = "WTF";

    /**
     * Day-only pattern that names each log file. SimpleDateFormat is not thread-safe, and
     * generateLogFileName, which uses it from pool threads, is synchronized.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static void appendStringToFile(String level, String tag, String logContent) {
        // A new formatter per call keeps this pool-thread method off the shared sdf.
        SimpleDateFormat logSdf = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]", Locale.getDefault());
        // For level ERROR, tag Net and content timeout, the line is the bracketed timestamp, then
        // [ERROR][Net]timeout, then CRLF; nothing separates the tag from the content.
        String textBuild = logSdf.format(new Date()) +
                "[" + level + "]" +
                "[" + tag + "]" +
                logContent +
                "\r\n";
        // The name is computed at write time, so a line written after midnight lands in the next
        // day's file.
        String path = generateLogFileName(config.dirPath);
        Writer writer = null;
        try {
            File dateFile = new File(path);
            // The first line of a new file goes through writeResultToFile, which creates and
            // writes it; the append path below runs only on existing files.
            if (!dateFile.exists()) {
                writeResultToFile(path, textBuild);
                return;
            }
            // Opens in append mode; an I/O error is printed and the line is lost.
            writer = new FileWriter(path, true);
            writer.append(textBuild);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private static boolean checkIsTxtFile(String pathName) {
        // Compares the text after the last dot, lowercased. With no dot, lastIndexOf gives -1, so
        // the whole name is compared.
        String suffix = pathName.substring(pathName.lastIndexOf(".") + 1).toLowerCase();
        return suffix.equals("txt");
    }

    /**
     * When more .txt files exist than maxDateCount, sorts them by last-modified time, oldest
     * first, and deletes only that oldest one. For example, with maxDateCount 7 and 9 files, one
     * is removed and 8 remain.
     */
    private static void checkOverdue() {
        List<String> fileList = getLogFileList(config.dirPath);
        if (fileList.size() > config.maxDateCount) {
            Collections.sort(fileList, (o1, o2) -> {
                File file1 = new File(o1);
                File file2 = new File(o2);
                return Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file2.lastModified()));
            });
            FileUtils2.deleteFile(fileList.get(0));
        }
    }

    /**
     * Makes the parent directories and the empty file. Returns early on an empty path or an existing file.
     */
    private static void createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                return;
            }
            // A path with no slash makes substring throw; the catch below prints it.
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            new File(parentPath).mkdirs();
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates dir directly with the date and .txt, so dir needs a trailing separator: /logs/
     * gives /logs/ followed by the yyyy-MM-dd date and .txt.
     */
    public static synchronized String generateLogFileName(String dir) {
        return StringBuilderHelper.newStringBuilder(dir)
                .append(sdf.format(new Date()))
                .append(".txt").toString();
    }

    private static List<String> getLogFileList(String dir) {
        File fileDir = new File(dir);
        List<String> result = new ArrayList<String>();
        // listFiles returns null when dir is missing or not a directory, and the result is then
        // empty.
        File[] files = fileDir.listFiles();
        if (null != files && files.length > 0) {
            for (File f : files) {
                String pathName = f.getPath();
                if (checkIsTxtFile(pathName)) {
                    result.add(f.getPath());
                }
            }
        }
        return result;
    }

    public static String getPath() {
        return config.dirPath;
    }

    public static void init(LocalLogConfig config) {
        LocalLog.config = config;
        // Today's file is created before pruning, so checkOverdue counts it too.
        createFile(generateLogFileName(config.dirPath));
        checkOverdue();
    }

    public static void writeError(String tag, String logContent) {
        ThreadPoolExecutorUtil.getThreadPoolExecutor().execute(
                () -> appendStringToFile(LEVEL_ERROR, tag, logContent)
        );
    }

    public static void writeError(String tag, String logContent, boolean isPrintLogcat) {
        // Logcat output happens on the calling thread and the file write later on a pool thread,
        // so concurrent calls may reach the file out of call order.
        if (isPrintLogcat) {
            Log.e(tag, logContent);
        }
        ThreadPoolExecutorUtil.getThreadPoolExecutor().execute(
                () -> appendStringToFile(LEVEL_ERROR, tag, logContent)
        );
    }

    public static void writeInfo(String tag, String logContent) {
        ThreadPoolExecutorUtil.getThreadPoolExecutor().execute(
                () -> appendStringToFile(LEVEL_INFO, tag, logContent)
        );
    }

    public static void writeInfo(String tag, String logContent, boolean isPrintLogcat) {
        if (isPrintLogcat) {
            Log.i(tag, logContent);
        }
        ThreadPoolExecutorUtil.getThreadPoolExecutor().execute(
                () -> appendStringToFile(LEVEL_INFO, tag, logContent)
        );
    }

    /**
     * Runs one call at a time under the class lock. FileOutputStream opens without append and
     * replaces any content; appendStringToFile calls this only after finding the file absent.
     */
    private static synchronized void writeResultToFile(String filePath, String result) {
        FileOutputStream outputStream = null;
        try {
            createFile(filePath);
            File file = new File(filePath);
            // Returns silently if createFile could not make the file.
            if (!file.exists()) {
                return;
            }
            outputStream = new FileOutputStream(filePath);
            // getBytes uses the platform default charset, as FileWriter does on the append path,
            // so both paths encode alike.
            outputStream.write(result.getBytes());
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public static void writeWTF(String tag, String logContent, boolean isPrintLogcat) {
        // Echoes to logcat at info priority, while the file line is tagged WTF.
        if (isPrintLogcat) {
            Log.i(tag, logContent);
        }
        ThreadPoolExecutorUtil.getThreadPoolExecutor().execute(
                () -> appendStringToFile(LEVEL_WTF, tag, logContent)
        );
    }

}
