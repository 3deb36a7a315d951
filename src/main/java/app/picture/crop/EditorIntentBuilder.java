package app.picture.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.picture_editor.EditorActivity;

/**
 *  With this class you can create an intent to start com.app.picture_editor.EditorActivity
 */
public class EditorIntentBuilder {
    private final Intent intent = new Intent();
    private final Bundle extras = new Bundle();

    /**
     * Create intent to start crop activity
     * @param source URI of image to crop
     * @param dest URI where will be saved result
     */
    private EditorIntentBuilder(Uri source, Uri dest) {
        // These keys must match the ones EditorActivity reads.
        extras.putParcelable("com.app.picture_editor.InputUri", source);
        extras.putParcelable("com.app.picture_editor.OutputUri", dest);
    }

    /**
     * We can't create EditorIntentBuilder with new operator
     * @param source URI of image to crop
     * @param dest URI where will be saved result
     * @return Builder Editor intent builder
     */
    public static EditorIntentBuilder create(@NonNull Uri source, @NonNull Uri dest) {
        return new EditorIntentBuilder(source, dest);
    }

    /**
     * We can use this method to retrieve an intent
     * @param context Application context
     * @return Intent instance
     */
    public Intent buildIntent(Context context) {
        // The same Intent is reused, so repeated calls return one object with the extras merged in
        // again.
        intent.setClass(context, EditorActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Use this method to start com.app.picture_editor.EditorActivity with startActivityForResult
     * @param context Application context
     * @param fragment Fragment in which you want to start intent
     * @param requestCode ID of request witch you want to see in onActivityResult
     */
    public void startForResult(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
        // Starting from the fragment routes the result to that fragment's onActivityResult rather
        // than its activity's.
        fragment.startActivityForResult(buildIntent(context), requestCode);
    }

 }
