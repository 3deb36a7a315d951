package app.report;

import android.content.Context;
import android.content.SharedPreferences;

import util.AnalyticsLog;

class RateLimiter
{
  private SharedPreferences prefs;

  RateLimiter(Context paramContext)
  {
    this.prefs = paramContext.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
  }

  /**
   * Once the stored reset time has passed, every call is allowed and "remain" is left untouched.
   * Before that, each allowed call uses up one unit of "remain".
   */
  boolean allowRequest()
  {
    if (System.currentTimeMillis() >= this.prefs.getLong("reset", 0L)) {
      return true;
    }
    // With no stored count, one request is allowed.
    int i = this.prefs.getInt("remain", 1);
    if (i > 0)
    {
      this.prefs.edit().putInt("remain", i - 1).apply();
      return true;
    }
    return false;
  }

  /**
   * Example: a reset value of 60000 at time T stores and returns T + 60000.
   */
  long updateRateLimit(long paramLong, int paramInt)
  {
    AnalyticsLog.warn("ds", "" + paramInt);
    // the reset delay is relative to now; one hour when none is given
    long l = System.currentTimeMillis() + (paramLong <= 0L ? 3600000L : paramLong);
    // A negative remaining count is stored as 3600.
    if (paramInt < 0) {
      paramInt = 3600;
    }
    this.prefs.edit().putLong("reset", l).putInt("remain", paramInt).apply();
    return l;
  }
}
