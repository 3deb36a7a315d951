/*
 * Installs itself as the process-wide default uncaught-exception handler. When a thread dies with
 * an exception, it shows a toast on a separate thread and writes a crash report to LocalLog. init
 * must run first: it stores the context that both the package lookup here and ToastThread read,
 * and it saves the previously installed handler. The report gathers the app's version name and
 * code plus the fields declared on Build into the shared deviceInfo map, then appends the stack
 * trace of the exception and of each cause.
 */
package app.audio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.selvenor.utils.locallog.LocalLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, though the
     * constructor stays public.
     */
    public static CrashHandler instance = new CrashHandler();
    public Context appContext;
    public Thread.UncaughtExceptionHandler defaultHandler;
    // 用来存储设备信息和异常信息
    public HashMap deviceInfo = new HashMap();

    public CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    /**
     * 获取 CrashHandler 实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public final void init(Context context) {
        appContext = context;
        // Saved before being replaced; below it is invoked only for a null throwable.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当 UncaughtException 发生时会转入该重写的方法来处理
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable == null) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
            return;
        }
        // The toast thread starts before the report is built, so both run at the same time; a
        // non-null throwable is not forwarded to defaultHandler.
        new ToastThread(this).start();
        printErrorLog(throwable);
    }

    /**
     * 收集程序崩溃的设备信息
     */
    private void printErrorLog(Throwable error) {
        PackageInfo pi = null;
        try {
            pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        if (pi != null) {
            String versionName = pi.versionName == null ? "null" : pi.versionName;
            String versionCode = pi.versionCode + "";
            deviceInfo.put("versionName", versionName);
            deviceInfo.put("versionCode", versionCode);
        }
        // Each Build field is read reflectively; a field whose read or toString fails is logged
        // and skipped, so one bad field does not stop the report.
        Field[] fields = Build.class.getDeclaredFields();
        Field[] arrayOfField = fields;
        int i = arrayOfField.length;
        for (int j = 0; j < i; j++) {
            Field field = arrayOfField[j];
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Keys and values are cast to String, which holds because only strings are put into
        // deviceInfo; the lines come out in HashMap order, not insertion order.
        for (Iterator it = deviceInfo.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            String string = (String) entry.getKey() + "=" + (String) entry.getValue() + "\n";
            stringBuffer.append(string);
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        error.printStackTrace(printWriter);
        // Writes the stack trace of the exception and then of each cause in turn into the
        // in-memory buffer.
        for (Throwable throwable = error.getCause(); throwable != null; throwable = throwable.getCause()) {
            throwable.printStackTrace(printWriter);
        }
        printWriter.close();
        stringBuffer.append(writer.toString());
        LocalLog.writeInfo("CrashHandler", "CrashInfo : " + stringBuffer.toString());
        return;
    }
}
