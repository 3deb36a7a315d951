/*
 * Converts a throwable into the text that printStackTrace writes. It returns null for a null
 * throwable or when writing fails.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class StackTraces {

    /**
     * 获得堆栈信息，包括所有的 cause
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return null;
        }
        String stackTraceString = null;
        try {
            Writer sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            stackTraceString = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception e) {
        }
        return stackTraceString;
    }
}
