/*
 * Stores the current AES key as a string in the private "zyanalytics" preferences, the same file
 * RateLimiter uses. getAesKey returns null until a key has been set.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;

class AesKeyStore
{
  private final SharedPreferences prefs;

  AesKeyStore(Context context)
  {
    this.prefs = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
  }

  String getAesKey()
  {
    return this.prefs.getString("aes_key", null);
  }

  void setAesKey(String key)
  {
    this.prefs.edit().putString("aes_key", key).apply();
  }
}
