/*
 * Callback receiving a fragment, a LocalMedia item and its position, for previewing that media.
 */
package app.picture.callback;

import androidx.fragment.app.Fragment;

import com.app.picture.lib.entity.LocalMedia;

public interface MediaPreviewListener {

    void onMediaPreview(Fragment fragment, LocalMedia media, int position);
}
