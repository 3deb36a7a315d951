/*
 * Shows an advert banner in a full-window, transparent dialog and handles taps on it. The caller
 * must pass the ContentItem through setAdvert before the dialog is shown. onCreateView inflates
 * the layout into rootView. onActivityCreated, which runs afterwards, sizes the image and close
 * button from the advert's align value and loads the banner. Tapping the close button dismisses
 * the dialog. Tapping the image either opens the item or, when the param's extension is zip,
 * starts a theme download; either way the dialog closes and the click is tracked.
 */
package com.app.ui.fragment.dialog.advert;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.analytics.ClickTracker;
import app.core.KtUtilsKt;
import app.model5.AdEntry;
import app.model5.ContentItem;
import app.util2.AppHelper;
import util.StringUtils2;

import kotlin.Unit;

import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.app.utils.ViewClickAreaExpander;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.audio.FileUtils2;

import me.panpf.sketch.request.DisplayOptions;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;

public class AdvertFullDialogFragment extends DialogBaseFragment implements View.OnClickListener {


    private View rootView;
    /**
     * Set through setAdvert. setupFullImage reads its extend, banner and param without a null
     * check, so it must be non-null by onActivityCreated.
     */
    private ContentItem advert;


    public void setAdvert(ContentItem advert) {
        this.advert = advert;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // rootView is already inflated here, because onCreateView runs before onActivityCreated.
        setupFullImage();
        super.onActivityCreated(savedInstanceState);
    }

    private void setupFullImage() {

        SketchImageView img = (SketchImageView) rootView.findViewById(R.id.full_img_id);
        String align = advert.getExtend().getAlign();
        // These params are edited in place before the dialog's first layout, so no setLayoutParams
        // call follows.
        RelativeLayout.LayoutParams imgRootLayoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.full_img_root_id).getLayoutParams();

        // With full, the container takes the whole screen size, and the close button is centred
        // horizontally and pinned to the container's bottom edge, lifted by space_60. Any align
        // other than full or center, including empty, keeps the layout file's sizes and rules.
        if (!StringUtils2.isEmpty(align) && align.equals("full")) {
            imgRootLayoutParams.width = AppHelper.getScreenSize()[0];
            imgRootLayoutParams.height = AppHelper.getScreenSize()[1];
            ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.full_img_root_id);
            ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_BOTTOM, R.id.full_img_root_id);

            ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.close_img_id).getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_60);
        } else if (!StringUtils2.isEmpty(align) && align.equals("center")) {
            ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_RIGHT, R.id.full_img_root_id);
            ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.close_img_id).getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_TOP, R.id.full_img_root_id);
            ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.close_img_id).getLayoutParams()).width = getResources().getDimensionPixelOffset(R.dimen.space_24);
            ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.close_img_id).getLayoutParams()).height = getResources().getDimensionPixelOffset(R.dimen.space_24);

            // With center, the close button is a space_24 square at the container's top-right
            // corner. The container is 4/5 of the screen width, worked out in integer arithmetic:
            // a 1080 px screen gives w = 864.
            double w = AppHelper.getScreenSize()[0] * 4 / 5;
            double h;
            double defaultW = 750;
            double defaultH = 500;
            // The banner URL's w and h query parameters replace the 750x500 default ratio only
            // when both are present.
            String strW = AppHelper.getQueryParam("w", advert.getBanner());
            String strH = AppHelper.getQueryParam("h", advert.getBanner());
            if (!StringUtils2.isEmpty(strW) && !StringUtils2.isEmpty(strH)) {
                defaultW = Double.valueOf(strW);
                defaultH = Double.valueOf(strH);
            }
            // Example: w = 864 with the default ratio gives h = 864 / 750 * 500 = 576, and with
            // w=600&h=300 in the URL, h = 432. The int cast below drops any fraction.
            h = (w / defaultW) * defaultH;
            imgRootLayoutParams.width = AppHelper.getScreenSize()[0] * 4 / 5;
            imgRootLayoutParams.height = (int) h;
        }
        // GIF decoding is switched on in the view's existing options, which are written back
        // before the display request so it uses them.
        DisplayOptions displayOptions = img.getOptions();
        displayOptions.setDecodeGifImage(true);
        img.setOptions(displayOptions);
        // A relative banner path gets the host prepended before Sketch loads it into the image.
        Sketch.with(img.getContext()).display(AppHelper.prependHostIfRelative(advert.getBanner()), img).commit();
        img.setOnClickListener(this);
        rootView.findViewById(R.id.close_img_id).setOnClickListener(this);
        // Registers the close button with a ViewClickAreaExpander, passing 16dp converted to
        // pixels for both amounts, and attaches it to the full_root container.
        new ViewClickAreaExpander().addArea(rootView.findViewById(R.id.close_img_id), KtUtilsKt.dpToPx(16), KtUtilsKt.dpToPx(16)).attachTo((ViewGroup) rootView.findViewById(R.id.full_root));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.advert_full_dialog_fragment_layout, container, false);
        // requestWindowFeature has to come before the dialog sets its content view, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // DialogFragment shows the dialog in super.onStart(), so the full-window size and centre
        // gravity are applied to the window attributes again after that.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.close_img_id) {
            dismiss();
        } else if (view.getId() == R.id.full_img_id) {
            // the zip branch dismisses inside the try; every other path dismisses afterwards
            boolean dismissed = false;
            // An exception from opening or downloading is printed and swallowed, and the
            // !dismissed check below still closes the dialog.
            try {

                if (advert == null) {
                    AppHelper.openItem(advert, getActivity());
                } else {
                    // Only the extension decides the branch, and the match is case-sensitive:
                    // empty, "ZIP" or anything but "zip" opens the item through AppHelper.
                    String extension = FileUtils2.getExtension(advert.getParam());
                    if (StringUtils2.isEmpty(extension) || !extension.equals("zip")) {
                        AppHelper.openItem(advert, getActivity());
                    } else {
                        // The zip path hands downloadTheme a new AdEntry that carries only the
                        // param, the true flag and handleZipResult as the callback. It then closes
                        // the dialog at once without waiting for the download.
                        AdEntry ad = new AdEntry();
                        ad.setParam(advert.getParam());
                        KtUtilsKt.downloadTheme(requireActivity(), ad, true, AdvertFullDialogFragment::handleZipResult);
                        dismiss();
                        dismissed = true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!dismissed) {
                dismiss();
            }
        }
        // Reached for both ids after any dismissal, so every click on either view is tracked.
        ClickTracker.trackClick(view);
    }

    /**
     * Download callback that ignores the Boolean result.
     */
    private static Unit handleZipResult(Boolean it) {
        return null;
    }

}
