/*
 * Creates a MediaPlayer and, through reflection on hidden framework classes, builds a
 * SubtitleController with a null time provider and listener, puts a new Handler in its private
 * mHandler field, and attaches it with setSubtitleAnchor and a null anchor. Any failure is
 * printed, and the plain player is still returned.
 */
package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SubtitleSupport
{


    public static MediaPlayer createSubtitlePlayer(Context context)
    {
        MediaPlayer mp = new MediaPlayer();
        try
        {
            Class cSubtitleAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class cSubtitleController = Class.forName("android.media.SubtitleController");

            Class cRendererClass = Class.forName("android.media.SubtitleController$Listener");

            Constructor constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, cRendererClass});

            Object subtitleInstance = constructor.newInstance(context, null, null);

            Field f = cSubtitleController.getDeclaredField("mHandler");

            f.setAccessible(true);
            try
            {
                // new Handler() binds to the calling thread's Looper. On a thread without one it
                // throws, the outer catch prints it, and the bare player is returned.
                f.set(subtitleInstance, new Handler());
            }
            catch (IllegalAccessException e)
            {
                return mp;
            }
            finally
            {
                // Accessibility is restored whether or not the set succeeded.
                f.setAccessible(false);
            }

            Method setsubtitleanchor = mp.getClass().getMethod("setSubtitleAnchor", new Class[]{cSubtitleController, cSubtitleAnchor});

            setsubtitleanchor.invoke(mp, subtitleInstance, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return mp;
    }
}
