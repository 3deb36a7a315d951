/*
 * Writes each message to Android's info log, then forwards only the message text to LogDispatcher.
 */
package app.logging;

import android.util.Log;

import cm.LogDispatcher;

public class InfoLogger implements Logger
{
    @Override
    public void log(String tag, String msg) 
    { 
        Log.i(tag, msg);
        LogDispatcher.dispatch("", 4, 3, msg, null );
    }
}
