package com.app.ui.fragment.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.activity.vote.ActivityProjectDetailActivity;
import com.app.ui.activity.activity.vote.ActivityVoteActivity;
import com.app.ui.activity.activity.vote.ActivityVotePlayerActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.vote2.VoteCandidate;
import testsupport.AppTestRunner;

/** Votes: VoteActivityFragment lists the candidates and opens a tapped candidate, as an entry detail or, for a group, as a nested vote. */
@RunWith(AppTestRunner.class)
public class VoteActivityFragmentTest {

    private static VoteCandidate candidate(int id, int isChild) {
        VoteCandidate c = new VoteCandidate();
        c.setID(id);
        c.setIsChild(isChild);
        return c;
    }

    @Test
    public void tappedCandidateOpensItsDetailOrItsNestedVote() throws Exception {
        Net.answer("/votes/7/items", "[{\"ID\":3,\"Title\":\"Lake park\",\"Votes\":3},{\"ID\":5,\"Title\":\"Old bridge\",\"Votes\":1}]");
        // As the vote screen opens its candidates.
        ActivityVotePlayerActivity host = Robolectric.buildActivity(ActivityVotePlayerActivity.class,
                new Intent().putExtra("id", 7).putExtra("ischild", true).putExtra("title", "Best park")).setup().get();
        VoteActivityFragment f = null;
        for (androidx.fragment.app.Fragment each : host.getSupportFragmentManager().getFragments()) {
            if (each instanceof VoteActivityFragment) {
                f = (VoteActivityFragment) each;
            }
        }
        // The candidate's row is laid out in the list, inside its refresh layout.
        RecyclerView list = f.getView().findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "Lake park") != null);
        assertEquals(R.id.fg_refresh, ((View) list.getParent()).getId());
        // The cards sit beside each other in the grid.
        View first = VideoLiveFragmentHost.shownRow(list, "Lake park"), second = VideoLiveFragmentHost.shownRow(list, "Old bridge");
        assertEquals(first.getTop(), second.getTop());

        // A tap on the row opens the candidate's detail.
        VideoLiveFragmentHost.shownRow(list, "Lake park").performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3/7/0/Best park", detail.getIntExtra("id", 0) + "/" + detail.getIntExtra("pid", 0) + "/"
                + detail.getIntExtra("pos", 0) + "/" + detail.getStringExtra("title"));

        f.onChildClick(null, candidate(4, 1), 0);
        Intent nested = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityVoteActivity.class.getName(), nested.getComponent().getClassName());
        assertEquals(4, nested.getIntExtra("id", 0));
    }
}
