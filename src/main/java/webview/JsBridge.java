/*
 * Exposes methods to page JavaScript. It forwards broadcasts, text and named callbacks to
 * listeners set by the host, opens tapped images in a preview gallery and videos in a player, and
 * shows a share poster. The context must be a BaseActivity for the image and poster calls.
 */
package webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.preview.MelnefenPreviewActivity;
import com.app.ui.activity.vedio.WebViewVideoPlayer;
import com.app.ui.fragment.dialog.NewsPosterDialog;

import callback.CallbackReceiver;

import java.util.ArrayList;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import app.core.KtUtilsKt;

public class JsBridge {
    private CallbackReceiver callback;
    private final Context context;
    private ArrayList<String> imageUrls;
    private JsTextListener listener;

    public JsBridge(Context context) {
        this.context = context;
    }

    public void setCallback(CallbackReceiver callback) {
        this.callback = callback;
    }

    /**
     * Copies the list so later changes by the caller don't alter it; a null list leaves the
     * current one in place.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        if (imageUrls != null) {
            this.imageUrls = new ArrayList<>();
            this.imageUrls.addAll(imageUrls);
        }
    }

    @JavascriptInterface
    public void broadcast(String msgName) {
        if (listener != null) {
            listener.broadcast(msgName);
        }
    }

    public void setListener(JsTextListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void callback(String data, String cb) {
        if (callback != null) {
            // The receiver gets the callback name first and the data second, the reverse of the
            // page's argument order.
            callback.onCallback(cb, data);
        }
    }

    @JavascriptInterface
    public void imageClick(String image) {
        if (!StringUtils2.isEmpty(image)) {
            // Images whose name contains "#ad" never open the gallery.
            if (image.contains("#ad")) return;
        }

        if (imageUrls == null && AppUtils.imageUrls == null) return;
        // Falls back to the shared AppUtils list. The shared list is then overwritten with this
        // one when either list is empty or their first URLs differ, so the preview sees the same
        // images.
        if (imageUrls == null) setImageUrls(AppUtils.imageUrls);

        if (AppUtils.imageUrls != null) {
            if (AppUtils.imageUrls.size() <= 0 || imageUrls.size() <= 0 || !AppUtils.imageUrls.get(0).equals(imageUrls.get(0))) {
                AppUtils.imageUrls.clear();
                AppUtils.imageUrls.addAll(imageUrls);
            }
        } else {
            AppUtils.imageUrls = new ArrayList<>();
            AppUtils.imageUrls.addAll(imageUrls);
        }

        // The clicked image's index goes to the preview; an image not in the list opens at 0.
        int pos = 0;
        for (int i = 0; i < imageUrls.size(); i++) {
            String image2 = imageUrls.get(i);
            if (image.equals(image2)) {
                pos = i;
                break;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("pos", pos);
        ((BaseActivity) context).startActivityOf(intent, MelnefenPreviewActivity.class);
    }

    @JavascriptInterface
    public void shareInfo(String poster) {
        if (context != null) {
            NewsPosterDialog dialog = new NewsPosterDialog();
            dialog.setImageUrl(poster);
            dialog.show(((BaseActivity) context).getSupportFragmentManager(), "poster");
        }
    }

    @JavascriptInterface
    public void text(String t) {
        if (listener != null) {
            // Text from the page always carries flag 0.
            listener.receiveText(0, t);
        }
    }

    @JavascriptInterface
    public void videoClick(String url) {
        String videoUrl = KtUtilsKt.removeWhitespace(url);
        String videoUrl2 = AppHelper.prependHostIfRelative(videoUrl);
        WebViewVideoPlayer.start(context, videoUrl2);
    }

    @JavascriptInterface
    public boolean videoClick() {
        return true;
    }

}
