/*
 * Base grid cell for the media picker. The two-argument constructor reads the shared PictureConfig
 * and its main style to place and size the check badge and to decide whether selection is
 * possible. bind then syncs each LocalMedia with the config's selected list, tints the thumbnail,
 * numbers the badge and wires the click handlers. Badge taps go through checkButton, which asks
 * the MediaGridAdapter listener to toggle selection and then re-reads the state; cell taps either
 * open a preview through the listener or fall through to checkButton. The static create method
 * picks a subclass by view type, and subclasses override loadImage.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.picture.lib.entity.LocalMedia;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;
import app.picker.core.MediaTypes;
import app.picker.config.PictureConfig;
import app.picker.style.StyleConfig;
import app.picker.ui.MediaGridAdapter;
import app.picker.util.NumberFormatter;
import app.picker.util.ResUtils;
import app.util2.ViewUtils;
import app.resources.Ids;
import app.resources.ResColor;

public class MediaViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the two-argument constructor; CameraViewHolder assigns it from ConfigHolder instead.
     */
    public PictureConfig config;
    public View checkButton;
    public TextView checkView;
    /**
     * True only when isDirectReturnSingle is false and selectionMode is 1 or 2; bind masks items
     * only for checkable holders.
     */
    public boolean checkable;
    public ImageView imageView;
    /**
     * May stay null, and each use is guarded, so before setListener is called taps change no
     * selection and are only tracked.
     */
    private MediaGridAdapter.MediaListener listener;
    /**
     * Copied from isSelectNumberStyle; when true, bind writes the item's selection number into
     * checkView.
     */
    public boolean showCheckbox;

    /**
     * Built once per holder: placeholderFilter tints unselected thumbnails, checkedFilter tints
     * selected ones, and uncheckedFilter tints items masked by updateSelectionState.
     */
    private ColorFilter placeholderFilter;
    private ColorFilter checkedFilter;
    private ColorFilter uncheckedFilter;
    public Context context;

    public MediaViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public MediaViewHolder(@NonNull View itemView, PictureConfig config) {
        super(itemView);
        this.config = config;
        this.context = itemView.getContext();
        placeholderFilter = ResUtils.getColorFilter(context, ResColor.ps_color_20);
        checkedFilter = ResUtils.getColorFilter(context, ResColor.ps_color_80);
        uncheckedFilter = ResUtils.getColorFilter(context, ResColor.ps_color_half_white);

        StyleConfig rs = this.config.selectorStyle.getMainStyle();

        showCheckbox = rs.isSelectNumberStyle();

        imageView = itemView.findViewById(Ids.ivPicture);
        checkView = itemView.findViewById(Ids.tvCheck);
        checkButton = itemView.findViewById(Ids.btnCheck);

        // When selectionMode is 1 and isDirectReturnSingle is set, both the badge and its button
        // are hidden; otherwise both are shown.
        if (config.selectionMode == 1 && config.isDirectReturnSingle) {
            checkView.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
        } else {
            checkView.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
        }

        // Example: selectionMode 2 with isDirectReturnSingle false gives true; selectionMode 1
        // with isDirectReturnSingle true gives false, and so does any mode other than 1 or 2.
        this.checkable = !config.isDirectReturnSingle &&
                (config.selectionMode == 1 || config.selectionMode == 2);

        {
            // Each check style value is applied only when ResUtils accepts it, so unset values
            // keep the inflated layout's look.
            int textSize = rs.getCheckTextSize();
            if (ResUtils.checkSizeValid(textSize)) {
                checkView.setTextSize(textSize);
            }
            int textColor = rs.getCheckTextColor();
            if (ResUtils.checkStyleValid(textColor)) {
                checkView.setTextColor(textColor);
            }
            int backgroundRes = rs.getCheckBackground();
            if (ResUtils.checkStyleValid(backgroundRes)) {
                checkView.setBackgroundResource(backgroundRes);
            }
            // A valid gravity array drops ALIGN_PARENT_END from both the label and the button and
            // adds each given rule to both, so the two stay aligned together.
            int[] dslr = rs.getCheckGravity();
            if (ResUtils.checkArrayValid(dslr)) {
                if (checkView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) checkView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
                    for (int i : dslr) {
                        ((RelativeLayout.LayoutParams) checkView.getLayoutParams()).addRule(i);
                    }
                }
                if (checkButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) checkButton.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
                    for (int i : dslr) {
                        ((RelativeLayout.LayoutParams) checkButton.getLayoutParams()).addRule(i);
                    }
                }
                // The check size is read only inside the gravity branch; a valid size makes the
                // button a square of that many pixels, e.g. 60 gives 60 by 60.
                int size = rs.getCheckSize();
                if (ResUtils.checkSizeValid(size)) {
                    ViewGroup.LayoutParams params = checkButton.getLayoutParams();
                    params.width = size;
                    params.height = size;
                }
            }
        }
    }

    public void setListener(MediaGridAdapter.MediaListener listener) {
        this.listener = listener;
    }

    /**
     * Selection means membership in the config's selected list, tested with equals. When selected,
     * and getCompareLocalMedia() returns an item whose isEditorImage() is true, its getCutPath() and isEditorImage() are copied onto this item, and setCut
     * gets whether getCutPath() is non-empty.
     */
    private boolean syncSelection(LocalMedia media) {
        boolean isSelected = config.getSelectedList().contains(media);
        if (isSelected) {
            LocalMedia found = media.getCompareLocalMedia();
            if (found != null && found.isEditorImage()) {
                media.setCutPath(found.getCutPath());
                media.setCut(!TextUtils.isEmpty(found.getCutPath()));
                media.setEditorImage(found.isEditorImage());
            }
        }
        return isSelected;
    }

    private void updateNumber(LocalMedia media) {
        // Cleared first so that a recycled cell ends up blank when this media matches no selected
        // entry.
        checkView.setText("");
        for (int i = 0; i < config.getSelectedCount(); i++) {
            LocalMedia selected = config.getSelectedList().get(i);
            // A match is either equal getPath() text or equal getId(). On a match, media takes selected.getNum()
            // and selected takes media.getPosition(). The loop does not stop, so the last match sets the
            // label.
            if (TextUtils.equals(selected.getPath(), media.getPath()) || selected.getId() == media.getId()) {
                media.setNum(selected.getNum());
                selected.setPosition(media.getPosition());
                checkView.setText(NumberFormatter.format(media.getNum()));
            }
        }
    }

    private void updateCheckedState(boolean isChecked) {
        if (checkView.isSelected() != isChecked) {
            checkView.setSelected(isChecked);
        }
        // In direct-return mode the thumbnail always gets placeholderFilter, so selection never
        // darkens it; otherwise checked items get checkedFilter.
        if (config.isDirectReturnSingle) {
            imageView.setColorFilter(placeholderFilter);
        } else {
            imageView.setColorFilter(isChecked ? checkedFilter : placeholderFilter);
        }
    }

    public void bind(LocalMedia localMedia, int position) {
        // Stores the adapter's current absolute position on the item, while the click handlers
        // below use the position argument captured at bind time.
        localMedia.position = getAbsoluteAdapterPosition();
        // Syncing runs before the path is chosen below, because it may copy an edited cut path
        // onto this item.
        boolean isChecked = syncSelection(localMedia);
        updateCheckedState(isChecked);
        if (showCheckbox) {
            updateNumber(localMedia);
        }
        if (checkable) {
            // Without isMaxSelectEnabledMask, updateSelectionState is skipped and the item's mask
            // flag keeps its earlier value, which still gates the click handlers.
            if (config.isMaxSelectEnabledMask) {
                updateSelectionState(localMedia);
            }
        }
        String path = localMedia.getPath();
        // When isEditorImage() is true, the getCutPath() value is loaded instead of the getPath() path.
        loadImage(localMedia.isEditorImage() ? localMedia.getCutPath() : path);
        // Handlers are recreated on each bind so that a recycled holder acts on the item it now
        // shows; a tap on the label is forwarded to checkButton.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                checkButton.performClick();
                ClickTracker.trackViewOnClick(v);
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // When isMaxSelectEnabledMask() is true, selection is skipped and the tap is only tracked.
                if (!localMedia.isMaxSelectEnabledMask() && listener != null) {
                    // The listener performs the toggle and reports a state: -1 ends the tap with
                    // no visual update, 0 may play the zoom animation, and any other value just
                    // refreshes.
                    int selectState = listener.onCheckSelect(checkView, position, localMedia);
                    if (selectState == -1) {
                        ClickTracker.trackViewOnClick(v);
                        return;
                    }
                    if (selectState == 0) {
                        if (config.isSelectZoomAnim) {
                            ViewUtils.playSelectAnimation(imageView);
                        }
                    } else if (selectState == 1) {
                        if (config.isSelectZoomAnim) {
                            // deselecting plays no animation
                        }
                    }
                    // The state is re-read from the selected list rather than inferred from
                    // selectState.
                    boolean isChecked = syncSelection(localMedia);
                    updateCheckedState(isChecked);
                }
                ClickTracker.trackViewOnClick(v);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns false, so the long press is not reported as consumed.
                if (listener != null) {
                    listener.onItemLongClick(view, position);
                }
                return false;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                if (!localMedia.isMaxSelectEnabledMask() && listener != null) {
                    // Checks run in this order. Images with isEnablePreviewImage, or any item in
                    // direct-return mode, open a preview. Then videos open one when
                    // isEnablePreviewVideo is set or selectionMode is 1, then audio when
                    // isEnablePreviewAudio is set or selectionMode is 1.
                    boolean showPreview = (MediaTypes.isImage(localMedia.getMimeType()) && config.isEnablePreviewImage) ||
                            (config.isDirectReturnSingle);
                    if (showPreview) {
                        listener.onItemClick(checkView, position, localMedia);
                        ClickTracker.trackViewOnClick(v);
                        return;
                    }

                    boolean enablePreview = (MediaTypes.isVideo(localMedia.getMimeType()) && (config.isEnablePreviewVideo ||
                            config.selectionMode == 1));

                    if (enablePreview) {
                        listener.onItemClick(checkView, position, localMedia);
                        ClickTracker.trackViewOnClick(v);
                        return;
                    }
                    if (MediaTypes.isAudio(localMedia.getMimeType())) {
                        boolean isPreviewVideo = config.isEnablePreviewAudio || config.selectionMode == 1;
                        if (isPreviewVideo) {
                            listener.onItemClick(checkView, position, localMedia);
                            ClickTracker.trackViewOnClick(v);
                            return;
                        }
                    }
                    // Anything not previewed toggles selection instead, e.g. a video with video
                    // preview off in selectionMode 2; the button's handler tracks its own tap
                    // before this one tracks the cell.
                    checkButton.performClick();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });
    }

    // Greys out items that can no longer be selected once a limit or type rule applies
    private void updateSelectionState(LocalMedia media) {
        // Nothing is masked when the selection is empty or the item is already selected. The final
        // setMaxSelectEnabledMask(false) clears a mask left by an earlier bind of a recycled cell.
        if (config.getSelectedCount() > 0 && !config.getSelectedList().contains(media)) {
            // With isWithVideoImage, mixed types are allowed and only the count limit masks, e.g.
            // maxSelectNum 9 in mode 2 masks every unselected item once 9 are selected, but none
            // at 8.
            boolean isCheckSelect = config.isWithVideoImage;
            if (isCheckSelect) {
                boolean reachLimit = false;
                if (config.selectionMode == 1) {
                    reachLimit = config.getSelectedCount() == Integer.MAX_VALUE;
                } else {
                    reachLimit = config.getSelectedCount() == config.maxSelectNum;
                }
                if (reachLimit) {
                    imageView.setColorFilter(uncheckedFilter);
                    media.setMaxSelectEnabledMask(true);
                    return;
                }
            } else {
                if (MediaTypes.isVideo(config.getSelectedMimeType())) {
                    // With videos selected, the limit is maxVideoSelectNum when positive, else
                    // maxSelectNum, and unselected images are masked at any count. Example:
                    // maxVideoSelectNum 0, maxSelectNum 6 and one video selected masks every image
                    // but no video until 6 are selected.
                    int maxSelect = config.selectionMode == 1
                            ? Integer.MAX_VALUE
                            : (config.maxVideoSelectNum <= 0 ? config.maxSelectNum : config.maxVideoSelectNum);
                    if (config.getSelectedCount() == maxSelect || MediaTypes.isImage(media.getMimeType())) {
                        imageView.setColorFilter(uncheckedFilter);
                        media.setMaxSelectEnabledMask(true);
                        return;
                    }
                } else {
                    // With non-video items selected, videos are masked at any count, and other
                    // items once the count equals the limit.
                    int maxSelect = config.selectionMode != 1 ? config.maxSelectNum : Integer.MAX_VALUE;
                    if (config.getSelectedCount() == maxSelect || MediaTypes.isVideo(media.getMimeType())) {
                        imageView.setColorFilter(uncheckedFilter);
                        media.setMaxSelectEnabledMask(true);
                        return;
                    }
                }
            }
        }
        media.setMaxSelectEnabledMask(false);
    }

    protected void loadImage(String path) {
        // With no imageEngine nothing is loaded, and the view keeps whatever drawable it already
        // had.
        if (config.imageEngine != null) {
            config.imageEngine.loadImage(imageView.getContext(), path, imageView);
        }
    }

    public static MediaViewHolder create(ViewGroup parent, int viewType,
                                         int layoutResource, PictureConfig config) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        // View type 1 builds CameraViewHolder, which ignores the passed config; 3 builds
        // VideoViewHolder, 4 builds AudioViewHolder, and anything else, e.g. 2, builds
        // ImageViewHolder.
        switch (viewType) {
            case 1:
                return new CameraViewHolder(view);
            case 3:
                return new VideoViewHolder(view, config);
            case 4:
                return new AudioViewHolder(view, config);
            default:
                return new ImageViewHolder(view, config);
        }
    }
}
