package app.util2;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one Serializable object in a file: saveObject writes it, loadObject reads it back.
 * Failures are logged and not thrown; loadObject then returns null.
 */
public class ObjectFileStore<T> {

    private static final String TAG = "ObjectFileStore";

    /** Writes the object to path, replacing what the file held; false when it fails. */
    public boolean saveObject(T object, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "save failed: " + path, e);
            return false;
        }
    }

    /** The object saved at path, or null when there is none or it can't be read. */
    @SuppressWarnings("unchecked")
    public T loadObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return (T) in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + path, e);
            return null;
        }
    }
}
