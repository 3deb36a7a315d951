/*
 * Shows an audio item in the media grid. It reuses MediaViewHolder for selection and clicks and
 * styles a duration label from the configured main style. It draws a fixed audio placeholder in
 * place of a thumbnail and, on each bind, writes the item's formatted duration.
 */
package app.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.picture.lib.entity.LocalMedia;

import app.picker.config.PictureConfig;
import app.picker.style.StyleConfig;
import app.picker.util.ResUtils;
import app.time.TimeFormatter;
import app.resources.Drawables;
import app.resources.Ids;

/**
 * @describe 音频类型
 */
public class AudioViewHolder extends MediaViewHolder {
    private final TextView durationView;

    public AudioViewHolder(@NonNull View itemView, PictureConfig config) {
        super(itemView, config);

        durationView = itemView.findViewById(Ids.tv_duration);
        // Reads this.config, which the two-argument super constructor has already set.
        StyleConfig rs = this.config.selectorStyle.getMainStyle();

        int leftDrawable = rs.getDurationDrawableLeft();
        // Each style value is applied only when its ResUtils check passes; otherwise the label
        // keeps what the inflated layout gave it.
        if (ResUtils.checkStyleValid(leftDrawable)) {
            durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        }

        int textSize = rs.getDurationTextSize();
        if (ResUtils.checkSizeValid(textSize)) {
            durationView.setTextSize(textSize);
        }

        int textColor = rs.getDurationTextColor();
        if (ResUtils.checkStyleValid(textColor)) {
            durationView.setTextColor(textColor);
        }

        int backgroundRes = rs.getDurationBackground();
        if (ResUtils.checkStyleValid(backgroundRes)) {
            durationView.setBackgroundResource(backgroundRes);
        }

        // Configured gravity rules replace the default bottom alignment, e.g. an array holding
        // ALIGN_PARENT_TOP moves the label to the top. Nothing changes unless the params are
        // RelativeLayout params.
        int[] dslr = rs.getDurationGravity();
        if (ResUtils.checkArrayValid(dslr)) {
            if (durationView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                for (int i : dslr) {
                    ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).addRule(i);
                }
            }
        }
    }

    @Override
    protected void loadImage(String path) {
        // The path is ignored, so the image engine is never asked to load an audio item.
        imageView.setImageResource(Drawables.ps_audio_placeholder);
    }

    @Override
    public void bind(LocalMedia media, int position) {
        // super.bind runs first, so selection state and listeners are set before the text from
        // formatDuration(getDuration()) is written.
        super.bind(media, position);
        durationView.setText(TimeFormatter.formatDuration(media.getDuration()));
    }
}
