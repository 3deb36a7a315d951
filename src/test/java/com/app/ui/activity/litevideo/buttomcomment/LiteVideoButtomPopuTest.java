/*
 * Builds LiteVideoButtomPopu with FreelyUserCertMainActivity as its host. The host's intent
 * carries the video id 55 and the comment count 3. The popup is shown through LoadingDialogHelper,
 * and the test checks the count label and the first comment row. The comments request goes to a
 * MockWebServer from Net. The row is bound by hand through the adapter, skipping the header rows.
 */
package com.app.ui.activity.litevideo.buttomcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.freely.FreelyUserCertMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import loading.LoadingDialogHelper;
import okhttp3.mockwebserver.MockWebServer;
import post.Post;
import testsupport.AppTestRunner;

/** The short-video comment popup (LiteVideoButtomPopu): the count and the video's comments. */
@RunWith(AppTestRunner.class)
public class LiteVideoButtomPopuTest {

    @Test
    public void showsTheCountAndTheComments() throws Exception {
        // The Post below carries no id, so the 55 in the awaited path can only come from the
        // host's intent.
        MockWebServer server = Net.answer("/comments/1/55/20-1", "[{\"id\":1,\"content\":\"好看\"}]");
        FreelyUserCertMainActivity host = Robolectric.buildActivity(FreelyUserCertMainActivity.class,
                new Intent().putExtra("id", 55).putExtra("commentCount", 3)).setup().get();
        // As the short-video player opens it.
        LiteVideoButtomPopu popup = new LiteVideoButtomPopu(host);
        Post video = new Post();
        video.setType(1);
        popup.setVideoBean(video);
        popup.setTitleSts("@ann");
        LoadingDialogHelper.with(host).setContentView(popup).setCancelable(false).show();
        assertNotNull(Net.next(server, "/comments/1/55/20-1"));
        // The count 3 comes from the host's commentCount extra, followed by the 评论 label.
        assertEquals("3评论", ((TextView) popup.findViewById(R.id.comment_num_id)).getText().toString());
        RecyclerView list = popup.findViewById(R.id.view_holder);
        // The adapter fills after the reply arrives, so this polls until it holds a row.
        Net.until(() -> list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The first comment row sits after the header rows, so its position equals the header
        // count. With no headers it would be 0.
        int position = ((com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<?>) adapter).getHeaderCount();
        // Creating and binding the view holder by hand renders the row without the list having to
        // lay it out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        assertEquals("好看", ((TextView) row.itemView.findViewById(R.id.comment_user_other_comment_id)).getText().toString());
    }
}
