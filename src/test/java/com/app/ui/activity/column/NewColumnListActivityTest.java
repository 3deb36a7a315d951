package com.app.ui.activity.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.atlas.MelnefenAtlasActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.article.NewsArticle;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Column (栏目) news list: NewColumnListActivity (page of the column, a tap opens the item by its type). */
@RunWith(AppTestRunner.class)
public class NewColumnListActivityTest {

    /** As MainNewsFragment opens a column with no tab of its own. */
    private static NewColumnListActivity start() {
        return Robolectric.buildActivity(NewColumnListActivity.class,
                new Intent().putExtra("id", "12").putExtra("title", "栏目")).setup().get();
    }

    @Test
    public void columnPageIsListedAndATapOpensTheItem() throws Exception {
        MockWebServer server = Net.answer("/channels/", "[{\"id\":5,\"type\":71,\"title\":\"图集\"},{\"id\":6,\"type\":2,\"title\":\"新闻\"}]");
        NewColumnListActivity activity = start();
        assertTrue(Net.next(server).getPath().startsWith("/api/v8.1/channels/wmjx-12/20-"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals("栏目", ((TextView) activity.findViewById(R.id.app_title_txt_id)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.view_holder);
        Net.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        NewsArticle first = ((SuperBaseAdapter<NewsArticle>) list.getAdapter()).getItem(0);
        activity.onItemClick2(null, first, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MelnefenAtlasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("id", 0));
    }

    @Test
    public void anEmptyColumnShowsTheNoDataState() throws Exception {
        MockWebServer server = Net.answer("/channels/", "[]");
        NewColumnListActivity activity = start();
        Net.next(server);
        EmptyLayout empty = activity.findViewById(R.id.error_layout);
        Net.until(() -> empty.getErrorState() == 5);
        assertEquals(5, empty.getErrorState());
    }
}
