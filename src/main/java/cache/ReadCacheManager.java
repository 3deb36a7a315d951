package cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small named objects kept between runs (which list items were read, cached lists): each is
 * written as a serialized file under the app's files directory. open() before get/put, close()
 * after.
 */
public class ReadCacheManager {

    private static final ReadCacheManager INSTANCE = new ReadCacheManager();

    private File dir;

    public static ReadCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void open(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "read_cache");
        dir.mkdirs();
    }

    /** The object stored under name, or null when none is stored or it can't be read. */
    public synchronized Object get(String name) {
        if (dir == null) {
            return null;
        }
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void put(String name, Serializable value) {
        if (dir == null) {
            return;
        }
        File file = new File(dir, name);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            file.delete();
        }
    }

    public synchronized void close() {
        dir = null;
    }
}
