/*
 * Tests the local city channel, which takes its cities from a channel cache file. Each test writes
 * a ChannelData holding a type-2 channel and its city children into the cache directory, then
 * hosts the page. The first test sets the located city to 九江 and expects the channel request for
 * that city's param, wmjx-jj. The second turns location off and checks the reminder switch. A tap
 * turns location on and changes the label from 关闭提醒 to 开启提醒.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.commentrecy.ChannelChild;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;

import app.util2.ObjectFileStore;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** The "本地" city channel: it opens on the list of the user's city, one of the cities the channel cache holds. */
@RunWith(AppTestRunner.class)
public class MelneFenMainCityItemFragmentTest {

    /**
     * A city child carries an id, a shown title and a param. The param is what goes into the
     * channel request, as "jj" becomes wmjx-jj.
     */
    private static ChannelChild city(int id, String title, String param) {
        ChannelChild child = new ChannelChild();
        child.setId(id);
        child.setTitle(title);
        child.setParam(param);
        return child;
    }

    @Test
    public void theCityChannelOpensOnTheUsersCity() throws Exception {
        // The channel cache as the news tab saves it: the city channel (type 2) with its cities.
        MyItemEntity local = new MyItemEntity();
        local.setTitle("本地");
        local.setType(2);
        local.setParam("nc");
        local.setChilds(new ArrayList<>(Arrays.asList(city(33, "南昌", "NcTop"), city(34, "九江", "jj"))));
        ChannelData data = new ChannelData();
        data.setOnline(new ArrayList<>(Arrays.asList(local)));
        // Written before the page is hosted, so the cities are already in the file when it first
        // loads.
        new ObjectFileStore<ChannelData>().saveObject(data, ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
        UserManager.getInstance().setLocationCity("九江");
        MockWebServer server = Net.answer("/channels/", "[]", "/ads/", "[]");

        // As the home channel table makes it for that channel.
        MelneFenMainCityItemFragment page = new MelneFenMainCityItemFragment();
        page.setChannel("nc");
        page.setTitle("本地");
        page.setUrl("nc");
        Net.host(VideoLiveFragmentHost.class, page, new Intent());
        // 九江 is the second child; its param "jj" is asked for, not that of the first city, 南昌.
        assertNotNull(Net.next(server, "/channels/wmjx-jj"));
    }

    @Test
    public void aFingerOnTheReminderSwitchTurnsItsLabelToo() throws Exception {
        MyItemEntity local = new MyItemEntity();
        local.setType(2);
        local.setChilds(new ArrayList<>(Arrays.asList(city(33, "南昌", "NcTop"))));
        ChannelData data = new ChannelData();
        data.setOnline(new ArrayList<>(Arrays.asList(local)));
        new ObjectFileStore<ChannelData>().saveObject(data, ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
        // Location is off before hosting, so the label starts as 关闭提醒 and the switch starts
        // unchecked.
        UserManager.getInstance().setLocationEnabled(false);
        Net.answer("/channels/", "[]", "/ads/", "[]");
        MelneFenMainCityItemFragment page = new MelneFenMainCityItemFragment();
        page.setChannel("nc");
        Net.host(VideoLiveFragmentHost.class, page, new Intent());

        CompoundButton reminder = page.getView().findViewById(R.id.locatoin_setting_switch_id);
        TextView label = page.getView().findViewById(R.id.txt);
        assertEquals("关闭提醒", label.getText().toString());
        // After a tap as a finger makes it, the switch, the stored location setting and the label
        // must all agree.
        OnScreen.tap(reminder);
        assertTrue(reminder.isChecked() && UserManager.getInstance().isLocationEnabled());
        assertEquals("开启提醒", label.getText().toString());
    }
}
