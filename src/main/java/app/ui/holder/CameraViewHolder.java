/*
 * Builds the camera tile and styles its label from the main style. It uses the one-argument super
 * constructor, so it reads config from ConfigHolder itself and leaves the base class's image and
 * check views unset.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import app.picker.config.ConfigHolder;
import app.picker.config.MediaType2;
import app.picker.style.StyleConfig;
import app.picker.util.ResUtils;
import app.resources.Ids;
import app.resources.ResString;

public class CameraViewHolder extends MediaViewHolder {
    public CameraViewHolder(View view) {
        super(view);
        TextView cameraText = view.findViewById(Ids.tvCamera);
        // Must come before the style read on the next line, because the one-argument super
        // constructor leaves config null.
        config = ConfigHolder.getInstance().getConfig();
        StyleConfig rs = config.selectorStyle.getMainStyle();

        int backgroundColor = rs.getCameraBackgroundColor();
        if (ResUtils.checkStyleValid(backgroundColor)) {
            cameraText.setBackgroundColor(backgroundColor);
        }

        int drawableTop = rs.getCameraDrawableTop();
        if (ResUtils.checkStyleValid(drawableTop)) {
            cameraText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableTop, 0, 0);
        }

        // Text comes from the resource id if that is valid, else from the literal text. If neither
        // is valid, only audio mode gets the ps_tape string, and other modes keep the layout's
        // text.
        String text;
        if (ResUtils.checkStyleValid(rs.getCameraTextResId())) {
            text = view.getContext().getString(rs.getCameraTextResId());
        } else {
            text = rs.getCameraText();
        }
        if (ResUtils.checkTextValid(text)) {
            cameraText.setText(text);
        } else {
            if (config.chooseMode == MediaType2.ofAudio()) {
                text = view.getContext().getString(ResString.ps_tape);
                cameraText.setText(text);
            }
        }

        int textSize = rs.getCameraTextSize();
        if (ResUtils.checkSizeValid(textSize)) {
            cameraText.setTextSize(textSize);
        }

        int textColor = rs.getCameraTextColor();
        if (ResUtils.checkStyleValid(textColor)) {
            cameraText.setTextColor(textColor);
        }
    }
}
