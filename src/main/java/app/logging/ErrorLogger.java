/*
 * Writes each message to Android's error log, then forwards only the message text to
 * LogDispatcher.
 */
package app.logging;

import android.util.Log;

import cm.LogDispatcher;

public class ErrorLogger implements Logger
{
    @Override
    public void log(String tag, String msg) 
    { 
        Log.e(tag, msg);
        LogDispatcher.dispatch("", 4, 5, msg, null );
    }
}
