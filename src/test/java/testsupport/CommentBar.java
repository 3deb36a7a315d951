package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import okhttp3.mockwebserver.RecordedRequest;

/** The comment bar at the foot of a detail screen, as a finger uses it. */
public final class CommentBar {
    private CommentBar() {
    }

    /**
     * A finger on 写评论... opens the comment box; the comment typed there and sent goes to path as
     * a POST, whose body this returns.
     */
    public static String write(FragmentActivity a, String comment, String path) throws InterruptedException {
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "写评论..."));
        View box = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = box.findViewById(R.id.comment_edittext_id);
        OnScreen.assertShown(input);
        input.setText(comment);
        OnScreen.tap(OnScreen.withWord(box, "发送"));
        RecordedRequest r = TestServer.takeRequest(path);
        assertEquals("POST", r.getMethod());
        return r.getBody().readUtf8();
    }

    /** A finger on the bar's 分享 opens the share sheet. */
    public static void share(FragmentActivity a) {
        View share = a.findViewById(R.id.comment_fx_id);
        assertEquals("分享", ((android.widget.TextView) share).getText().toString());
        OnScreen.tap(share);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("share_dialog") instanceof com.app.ui.shared.CustomSharedDialog);
    }
}
