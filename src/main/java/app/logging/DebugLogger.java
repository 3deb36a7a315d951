/*
 * Writes each message to Android's debug log, then forwards only the message text to
 * LogDispatcher.
 */
package app.logging;

import android.util.Log;

import cm.LogDispatcher;

public class DebugLogger implements Logger
{
    @Override
    public void log(String tag, String msg) 
    {   
        Log.d(tag, msg); 
        LogDispatcher.dispatch("", 4, 2, msg, null );
    }
}
