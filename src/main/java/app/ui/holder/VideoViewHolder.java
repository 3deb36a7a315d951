/*
 * Adds the video's length to the base grid cell, styled from the selector's main style.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.picture.lib.entity.LocalMedia;

import app.picker.config.PictureConfig;
import app.picker.style.StyleConfig;
import app.picker.util.ResUtils;
import app.resources.Ids;
import app.time.TimeFormatter;

/**
 * Grid cell of a video: the frame and the video's length.
 */
public class VideoViewHolder extends MediaViewHolder {
    private final TextView durationView;

    public VideoViewHolder(@NonNull View itemView, PictureConfig config) {
        super(itemView, config);
        durationView = itemView.findViewById(Ids.tv_duration);
        StyleConfig rs = this.config.selectorStyle.getMainStyle();
        // Each style value is applied only when ResUtils judges it valid, so an unset size, colour
        // or background leaves the layout's own.
        if (ResUtils.checkSizeValid(rs.getDurationTextSize())) {
            durationView.setTextSize(rs.getDurationTextSize());
        }
        if (ResUtils.checkStyleValid(rs.getDurationTextColor())) {
            durationView.setTextColor(rs.getDurationTextColor());
        }
        if (ResUtils.checkStyleValid(rs.getDurationBackground())) {
            durationView.setBackgroundResource(rs.getDurationBackground());
        }
    }

    @Override
    public void bind(LocalMedia media, int position) {
        // The base binding runs first; then the duration text is set from getDuration, as
        // TimeFormatter.formatDuration renders it.
        super.bind(media, position);
        durationView.setText(TimeFormatter.formatDuration(media.getDuration()));
    }
}
