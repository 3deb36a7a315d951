/*
 * Checks the reporter header on a phone-sized screen. The header binding is read through
 * reflection from a kotlin.Lazy. The test waits until the fourth entry has a click listener, then
 * checks that the entries and the share image sit apart. It then taps each word in turn and checks
 * which activity starts, and for the two web entries, the "id" extra they pass.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.T4Support;
import com.app.ui.activity.broke.MelnefenBrokeActivity;
import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.press.MelnefenPressActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.activity.web.MelneFenNlWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.binding.JournalistListTopHeaderBinding;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Reporter channel (JournaistListFragment): a finger on the header's 报料, 投诉, 教育 and 问诊 entries opens each one's page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class JournaistListFragmentTest {

    /**
     * Allows the unchecked cast of the reflected field to kotlin.Lazy below.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theConsultAreaOpensItsPortalPage() throws Exception {
        // the channel's first page starts the header
        Net.answer("/channels/", "[{\"id\":1,\"type\":2,\"title\":\"一\"}]");
        JournaistListFragment fragment = new JournaistListFragment();
        Bundle args = new Bundle();
        args.putString("_url", "jxrbdzb");
        fragment.setArguments(args);
        // The fragment is hosted in MelnefenPressActivity with an empty intent, so the "_url"
        // argument set above is all the fragment is given.
        Net.host(MelnefenPressActivity.class, fragment, new Intent());
        // The binding is held behind a kotlin.Lazy in the field binding$delegate. getValue returns
        // the header binding.
        JournalistListTopHeaderBinding header = ((kotlin.Lazy<JournalistListTopHeaderBinding>) T4Support.field(fragment, "binding$delegate")).getValue();
        // A click listener on the fourth entry is taken as the sign that the header is ready to be
        // tapped.
        Net.until(header.clickArea4::hasOnClickListeners);
        // on a phone, the four entries and share each have their place and word or image
        OnScreen.assertApart(header.clickArea1, header.clickArea2, header.clickArea3, header.clickArea4, header.shareImage);
        String[] words = {"报料", "投诉", "教育", "问诊"};
        Class<?>[] opened = {MelnefenBrokeActivity.class, ComplaintReleaseActivity.class, MelneFenNlWebActivity.class, MelneFenNlWebActivity.class};
        for (int i = 0; i < words.length; i++) {
            Net.tapLater();
            OnScreen.tap(OnScreen.withWord(header.getRoot(), words[i]));
            Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
            // The word is the failure message, so a wrong activity names the entry that opened it.
            assertEquals(words[i], opened[i].getName(), next.getComponent().getClassName());
            // The last two entries both open MelneFenNlWebActivity. Only their "id" extras tell
            // them apart, so those extras are checked.
            if (i == 2) {
                assertEquals("https://portal.example/apps/edu", next.getStringExtra("id"));
            }
            if (i == 3) {
                assertEquals("http://portal.example/channels/5/wenzhen", next.getStringExtra("id"));
            }
        }
    }
}
