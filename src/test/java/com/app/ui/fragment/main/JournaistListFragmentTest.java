package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.activity.web.MelneFenNlWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.binding.JournalistListTopHeaderBinding;
import testsupport.AppTestRunner;

/** Reporter channel (JournaistListFragment): the header's 问诊 area opens its portal page. */
@RunWith(AppTestRunner.class)
public class JournaistListFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theConsultAreaOpensItsPortalPage() throws Exception {
        // the channel's first page starts the header
        Net.answer("/channels/", "[{\"id\":1,\"type\":2,\"title\":\"一\"}]");
        JournaistListFragment fragment = new JournaistListFragment();
        Bundle args = new Bundle();
        args.putString("_url", "jxrbdzb");
        fragment.setArguments(args);
        Net.host(fragment, new Intent());
        JournalistListTopHeaderBinding header = ((kotlin.Lazy<JournalistListTopHeaderBinding>) T4Support.field(fragment, "binding$delegate")).getValue();
        Net.until(header.clickArea4::hasOnClickListeners);
        Net.tapLater();
        header.clickArea4.performClick();
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(MelneFenNlWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://portal.example/channels/5/wenzhen", next.getStringExtra("id"));
    }
}
