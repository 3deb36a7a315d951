package app.log2;

import android.util.Log;

/**
 * Gates Android logging behind one static switch. Each method returns -1 without logging while
 * disabled or when the message is null. Otherwise it returns the result of the Log call.
 */
public final class DebugLog
{
  /**
   * Off by default; nothing is logged until this is set.
   */
  public static boolean enabled = false;

  public static int d(String paramString1, String paramString2)
  {
    int i;
    if ((!enabled) || (paramString2 == null)) {
      i = -1;
    } else {
      i = Log.d(paramString1, paramString2);
    }
    return i;
  }

  public static int e(String paramString1, String paramString2)
  {
    int i;
    if ((!enabled) || (paramString2 == null)) {
      i = -1;
    } else {
      i = Log.e(paramString1, paramString2);
    }
    return i;
  }

  public static int i(String paramString1, String paramString2)
  {
    int i;
    if ((!enabled) || (paramString2 == null)) {
      i = -1;
    } else {
      i = Log.i(paramString1, paramString2);
    }
    return i;
  }

  public static int v(String paramString1, String paramString2)
  {
    int i;
    if ((!enabled) || (paramString2 == null)) {
      i = -1;
    } else {
      i = Log.v(paramString1, paramString2);
    }
    return i;
  }

  public static int w(String paramString1, String paramString2)
  {
    int i;
    if ((!enabled) || (paramString2 == null)) {
      i = -1;
    } else {
      i = Log.w(paramString1, paramString2);
    }
    return i;
  }
}
