package dbconfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Where and at which version NewsDb opens its database, and what runs when the version rises.
 */
public class DbConfig {
    public final Context context;
    public String name;
    public int version = 1;
    public UpgradeListener upgradeListener;

    public DbConfig(Context context) {
        this.context = context;
    }

    public interface UpgradeListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
