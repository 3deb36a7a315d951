/*
 * Puts the android.util.Log levels behind one global switch. Each method passes its tag and
 * message to the matching Log call and returns that call's result. It returns -1 without logging
 * when the switch is off or the message is null.
 */
package app.log2;

import android.util.Log;

public final class DebugLog
{
  /**
   * Off by default, so no method writes anything until a caller sets this to true.
   */
  public static boolean enabled = false;

  public static int d(String tag, String msg)
  {
    int i;
    if ((!enabled) || (msg == null)) {
      i = -1;
    } else {
      i = Log.d(tag, msg);
    }
    return i;
  }

  public static int e(String tag, String msg)
  {
    int i;
    if ((!enabled) || (msg == null)) {
      i = -1;
    } else {
      i = Log.e(tag, msg);
    }
    return i;
  }

  public static int i(String tag, String msg)
  {
    int i;
    if ((!enabled) || (msg == null)) {
      i = -1;
    } else {
      i = Log.i(tag, msg);
    }
    return i;
  }

  public static int v(String tag, String msg)
  {
    int i;
    if ((!enabled) || (msg == null)) {
      i = -1;
    } else {
      i = Log.v(tag, msg);
    }
    return i;
  }

  public static int w(String tag, String msg)
  {
    int i;
    if ((!enabled) || (msg == null)) {
      i = -1;
    } else {
      i = Log.w(tag, msg);
    }
    return i;
  }
}
