/*
 * Keeps a request budget in the shared "zyanalytics" preferences as a reset time and a remaining
 * count. updateRateLimit writes both values together, and allowRequest spends the count until the
 * reset time passes.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;

import util.AnalyticsLog;

class RateLimiter
{
  private SharedPreferences prefs;

  RateLimiter(Context context)
  {
    this.prefs = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
  }

  boolean allowRequest()
  {
    // After the stored reset time, or when none was ever stored (the default is 0), requests pass
    // without spending the count.
    if (System.currentTimeMillis() >= this.prefs.getLong("reset", 0L)) {
      return true;
    }
    // A missing count defaults to 1, so one request still passes.
    int remain = this.prefs.getInt("remain", 1);
    if (remain > 0)
    {
      this.prefs.edit().putInt("remain", remain - 1).apply();
      return true;
    }
    return false;
  }

  long updateRateLimit(long resetDelay, int remain)
  {
    AnalyticsLog.warn("ds", "" + remain);
    // the reset delay is relative to now; one hour when none is given
    long resetTime = System.currentTimeMillis() + (resetDelay <= 0L ? 3600000L : resetDelay);
    if (remain < 0) {
      remain = 3600;
    }
    this.prefs.edit().putLong("reset", resetTime).putInt("remain", remain).apply();
    return resetTime;
  }
}
