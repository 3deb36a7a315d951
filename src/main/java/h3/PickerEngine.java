package h3;

import android.content.Context;
import android.content.Intent;

import app.picker.config.PictureConfig;

/**
 * Makes the Intent that opens a picker for the given options.
 */
public interface PickerEngine {

    Intent createIntent(Context context, PictureConfig config);
}
