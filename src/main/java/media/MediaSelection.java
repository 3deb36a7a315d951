/*
 * Pairs a selection flag with a list of LocalMedia in public fields; the constructor stores the
 * list reference as passed.
 */
package media;

import com.app.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MediaSelection {
    public boolean selected;
    public ArrayList<LocalMedia> mediaList;

    public MediaSelection() {}

    public MediaSelection(boolean selected, ArrayList<LocalMedia> mediaList) {
        this.selected = selected;
        this.mediaList = mediaList;
    }
}
