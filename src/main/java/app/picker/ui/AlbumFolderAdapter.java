/*
 * RecyclerView adapter listing album folders, one row per LocalMediaFolder, each with a cover
 * image, a name-and-count label and a selection tag. getItemCount and onBindViewHolder read the
 * folder list directly, so setFolders has to run before the list is laid out. Each row uses a
 * custom layout when MediaUtils supplies one, otherwise the default. The album style from
 * PictureConfig then overrides the background, tag, colour and size. Taps go to the
 * FolderSelectListener with the bound position and folder, and ClickTracker records each tap
 * whether or not a listener is set.
 */
package app.picker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.picker.core.MediaTypes;
import app.picker.core.MediaUtils;
import app.picker.config.PictureConfig;
import app.picker.style.StyleAttrs;
import app.picture.callback.FolderSelectListener;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.LayoutIds;
import app.resources.ResString;

import com.app.picture.lib.entity.LocalMediaFolder;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.FolderViewHolder> {
    private final PictureConfig config;
    private FolderSelectListener listener;
    private List<LocalMediaFolder> folders;

    public AlbumFolderAdapter(PictureConfig config) {
        this.config = config;
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        // Copies the list, so later changes to the caller's list do not reach the adapter. No
        // change notification is sent, and a null argument throws from the ArrayList constructor.
        this.folders = new ArrayList<>(folders);
    }

    public List<LocalMediaFolder> getFolders() {
        // Before setFolders runs, this returns a fresh empty list that is not stored, so adding to
        // it changes nothing.
        return folders == null ? new ArrayList<>() : this.folders;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        LocalMediaFolder folder = folders.get(position);
        String name = folder.getFolderName();
        int imageNum = folder.getFolderTotalNum();
        String imagePath = folder.getFirstImagePath();
        boolean isSelected = folder.isSelectTag();
        // The tag follows the folder's own select flag, while the row's selected state follows
        // config.currentFolder below. INVISIBLE keeps the tag's space in the layout.
        holder.selectTag.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        final LocalMediaFolder mediaFolder = config.currentFolder;
        // The row is marked selected only when a current folder exists and its bucket id matches this
        // folder's.
        holder.itemView.setSelected(mediaFolder != null && folder.getBucketId() == mediaFolder.getBucketId());
        // Audio folders get a fixed placeholder, and other folders load their first image path
        // through the configured engine. With no engine set, the image view keeps whatever it last
        // showed.
        if (MediaTypes.isAudio(folder.getFirstMimeType())) {
            holder.firstImage.setImageResource(Drawables.ps_audio_placeholder);
        } else {
            if (config.imageEngine != null) {
                config.imageEngine.loadGif(holder.itemView.getContext(), imagePath, holder.firstImage);
            }
        }
        Context context = holder.itemView.getContext();
        // The format string receives the folder name and the total count as its two arguments.
        holder.folderName.setText(
                context.getString(ResString.ps_camera_roll_num, name, imageNum));
        // A new listener is attached on each bind and captures that bind's position and folder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // Without a listener the click is still tracked but nothing else happens.
                if (listener == null) {
                    ClickTracker.trackViewOnClick(v);
                    return;
                }
                listener.onFolderSelected(position, folder);
                ClickTracker.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads folders directly, unlike getFolders.
        return folders.size();
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resId = MediaUtils.getLayoutResource(parent.getContext(), 6, config);
        // A lookup result of 0 means no custom layout, so the default folder item is inflated.
        if (resId == 0) {
            resId = LayoutIds.ps_album_folder_item;
        }
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    public void setOnItemClickListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so it can read the adapter's config while styling the row.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView firstImage;
        TextView folderName;
        TextView selectTag;

        public FolderViewHolder(View itemView) {
            super(itemView);
            firstImage = itemView.findViewById(Ids.first_image);
            folderName = itemView.findViewById(Ids.tv_folder_name);
            selectTag = itemView.findViewById(Ids.tv_select_tag);
            // Style values of 0, or a size not above 0, leave the inflated layout's own appearance
            // in place.
            StyleAttrs mSelectMainStyle = config.selectorStyle.getAlbumStyle();
            int bgRes = mSelectMainStyle.getItemBackground();
            if (bgRes != 0) {
                itemView.setBackgroundResource(bgRes);
            }
            int tagBgRes = mSelectMainStyle.getSelectTagBackground();
            if (tagBgRes != 0) {
                selectTag.setBackgroundResource(tagBgRes);
            }
            int textColor = mSelectMainStyle.getFolderNameColor();
            if (textColor != 0) {
                folderName.setTextColor(textColor);
            }
            int textSize = mSelectMainStyle.getFolderNameSize();
            if (textSize > 0) {
                // TextView.setTextSize(float) reads the value in sp.
                folderName.setTextSize(textSize);
            }
        }
    }
}
