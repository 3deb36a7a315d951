package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

/**
 * The image loader's memory cache (Glide's), reached by an image's address. get() looks only in
 * Glide's caches, never on the network, and must run off the main thread.
 */
public class MemoryCache {

    private final Context context;

    public MemoryCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A copy of the cached picture of url (the caller may recycle it), or null when none is cached. */
    public CacheValue get(String url) {
        if (url == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(url).onlyRetrieveFromCache(true).submit();
        try {
            Bitmap cached = target.get();
            Bitmap copy = cached.copy(cached.getConfig() != null ? cached.getConfig() : Bitmap.Config.ARGB_8888, false);
            return copy == null ? null : new CacheValue(new BitmapDrawable(context.getResources(), copy));
        } catch (Exception e) {
            return null;
        } finally {
            Glide.with(context).clear(target);
        }
    }

    /** Glide doesn't key its memory by address, so the whole memory cache is cleared. */
    public void remove(String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(context).clearMemory());
        }
    }

    public static class CacheValue {
        private final BitmapDrawable image;

        public CacheValue(BitmapDrawable image) {
            this.image = image;
        }

        public BitmapDrawable getImage() {
            return image;
        }
    }
}
