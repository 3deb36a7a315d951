/*
 * Opens CustomSharedDialog in a bare FragmentActivity as callers do, setting the link, title or
 * poster data before show. It then checks the platform list, the poster row and what the actions
 * do. Each test idles the main looper after show so that the dialog's view exists before getView
 * is read. The copy test lays the list out at a fixed 400 by 400 so that the copy-link row is
 * bound as a child it can click.
 */
package com.app.ui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import model.ShareModel;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Sharing: CustomSharedDialog (platform sheet; "copy link" puts the shared link on the clipboard). */
@RunWith(AppTestRunner.class)
public class CustomSharedDialogTest {

    @Test
    public void sheetListsThePlatformsAndCopiesTheLink() {
        // A plain FragmentActivity serves as host, giving the dialog a fragment manager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As BaseActivity.showShareDialog opens it.
        CustomSharedDialog dialog = new CustomSharedDialog();
        // Set before show; this is the link that copying later puts on the clipboard.
        dialog.setLink("https://site.example/n/1");
        dialog.setShareTitle("标题");
        dialog.show(host.getSupportFragmentManager(), "SHARED");
        // show commits its transaction asynchronously, and idling runs it so getView is not null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.sheared_recy_id);
        // WeChat, Moments, Weibo, QQ, QZone, copy link and the complaint entry; no refresh.
        assertEquals(7, list.getAdapter().getItemCount());
        // The sheet stands at the bottom with its platforms side by side and the cancel button.
        OnScreen.assertRowShown(list, "微信");
        OnScreen.assertRowShown(list, "朋友圈");
        TextView cancel = dialog.getView().findViewById(R.id.shared_cancal_id);
        OnScreen.assertShown(cancel);
        assertEquals("取消", cancel.getText().toString());
        // Scrolls to position 5, the copy-link entry in the listed order, so it is among the
        // laid-out children.
        list.scrollToPosition(5);
        // An explicit measure and layout binds the rows after the scroll without waiting for a
        // frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        View copy = null;
        // Looks for the bound row named "复制链接"; if none matches, copy stays null and the click
        // below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.share_item_name);
            if (name != null && "复制链接".contentEquals(name.getText())) {
                copy = list.getChildAt(i);
            }
        }
        copy.performClick();
        // Lets the click's clipboard write and the dialog's dismissal finish.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link carries the app's own parameters (app type, version, user).
        assertTrue(copied, copied.startsWith("https://site.example/n/1?apptype=WMJX&") && copied.endsWith("&uid=0"));
        // Copying the link dismisses the sheet.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aPostersShareShowsItsPosters() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As AppBaseActivity.showShareDialog opens it for a share that carries posters.
        CustomSharedDialog dialog = new CustomSharedDialog();
        ShareModel poster = new ShareModel();
        // Two banner URLs, which should give two poster rows.
        poster.setBanners(new ArrayList<>(Arrays.asList("http://127.0.0.1:1/p1.png", "http://127.0.0.1:1/p2.png")));
        // The poster row is switched on and then fed the ShareModel's banners.
        dialog.setPosterVisible(true);
        dialog.setShareInfo(poster);
        dialog.setLink("https://site.example/n/1");
        dialog.show(host.getSupportFragmentManager(), "SHARED");
        shadowOf(Looper.getMainLooper()).idle();
        // poster_root_id is a RecyclerView whose children are the poster rows.
        RecyclerView posters = dialog.getView().findViewById(R.id.poster_root_id);
        OnScreen.assertShown(posters);
        // Each poster row is the poster picture at its size beside the next.
        OnScreen.assertShown(posters.getChildAt(0).findViewById(R.id.poster));
        // The second poster is laid out as well, beside the first.
        OnScreen.assertShown(posters.getChildAt(1).findViewById(R.id.poster));
        OnScreen.assertRowShown((RecyclerView) dialog.getView().findViewById(R.id.sheared_recy_id), "微信");
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnWechatWithoutTheWechatAppSaysTheShareFailed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As after a WeChat sign-in was tried (AppBaseActivity.loginByThirdParty).
        cn.sharesdk.framework.ShareSDK.setActivity(host);
        CustomSharedDialog dialog = new CustomSharedDialog();
        dialog.setLink("https://site.example/n/1");
        dialog.show(host.getSupportFragmentManager(), "SHARED");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.sheared_recy_id);
        // The Robolectric environment has no WeChat app installed, so a tap on its row cannot
        // share.
        OnScreen.tap(OnScreen.assertRowShown(list, "微信"));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is reported as the toast "分享失败".
        assertEquals("分享失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The host activity stays open after the failed share.
        assertFalse(host.isFinishing());
    }
}
