/*
 * Callback receiving the position and LocalMediaFolder of a selected folder.
 */
package app.picture.callback;

import com.app.picture.lib.entity.LocalMediaFolder;

public interface FolderSelectListener {
    void onFolderSelected(int position, LocalMediaFolder folder);
}
