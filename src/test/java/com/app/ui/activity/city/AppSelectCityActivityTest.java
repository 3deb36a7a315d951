/*
 * Covers the city picker in the two modes set by the type extra. With type 1 it takes a list of
 * ChannelChild items under _data; otherwise it takes a list of CityEntity. In both modes the
 * picker shows its items as CityEntity rows, and a tap sets result code 101 and stores the choice
 * in UserManager. Channel mode returns the tapped position as _pos, while city mode returns the
 * item itself as _item. The list helper finds the RecyclerView by walking the decor view, so the
 * list is reached without a view id.
 */
package com.app.ui.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.commentrecy.ChannelChild;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import model.CityEntity;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** City picker (AppSelectCityActivity): lists the cities it is given, returns the tapped one with code 101 and stores it. */
@RunWith(AppTestRunner.class)
public class AppSelectCityActivityTest {

    /**
     * Searches depth-first for the first RecyclerView in child order and returns null if the tree
     * holds none.
     */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static SuperBaseAdapter<CityEntity> adapter(AppSelectCityActivity activity) {
        return (SuperBaseAdapter<CityEntity>) list(activity.getWindow().getDecorView()).getAdapter();
    }

    @Test
    public void channelModeListsTheChannelsAndReturnsThePosition() {
        ArrayList<ChannelChild> channels = new ArrayList<>();
        for (String name : new String[]{"南昌", "九江"}) {
            ChannelChild c = new ChannelChild();
            // Ids are the list size plus 10, so 南昌 gets 10 and 九江 gets 11, the id checked on the
            // second item.
            c.setId(channels.size() + 10);
            c.setTitle(name);
            channels.add(c);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSelectCityActivity.class)
                .putExtra("type", 1).putExtra("_data", channels);
        AppSelectCityActivity activity = Robolectric.buildActivity(AppSelectCityActivity.class, intent).setup().get();
        assertEquals(2, adapter(activity).getDataCount());
        // Each ChannelChild arrives as a CityEntity row whose name is the channel's title and
        // whose ID is the channel's id.
        CityEntity second = adapter(activity).getItem(1);
        assertEquals("九江", second.getName());
        assertEquals(11, second.getID());

        activity.onItemClick(null, second, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(101, shadow.getResultCode());
        // Channel mode returns the tapped position, 1 for 九江, and stores that name as the selected
        // city.
        assertEquals(1, shadow.getResultIntent().getIntExtra("_pos", -1));
        assertEquals("九江", UserManager.getInstance().getSelectedCity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cityModeReturnsTheCityAndStoresItsNameAndId() {
        ArrayList<CityEntity> cities = new ArrayList<>();
        CityEntity city = new CityEntity();
        // Id 36 and name 赣州市 are expected to come back as the user's city id and city name after
        // the tap.
        city.setID(36);
        city.setName("赣州市");
        cities.add(city);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSelectCityActivity.class).putExtra("_data", cities);
        AppSelectCityActivity activity = Robolectric.buildActivity(AppSelectCityActivity.class, intent).setup().get();
        assertEquals(1, adapter(activity).getDataCount());

        activity.onItemClick(null, adapter(activity).getItem(0), 0);
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("赣州市", ((CityEntity) shadowOf(activity).getResultIntent().getSerializableExtra("_item")).getName());
        assertEquals("赣州市", UserManager.getInstance().getCityName());
        assertEquals(36, UserManager.getInstance().getCityId());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void channelModeWithoutAListShowsAnEmptyListAndTheArrowClosesIt() {
        // type 1 with no _data extra: the picker opens with zero items instead of finishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSelectCityActivity.class).putExtra("type", 1);
        AppSelectCityActivity activity = Robolectric.buildActivity(AppSelectCityActivity.class, intent).setup().get();
        assertEquals(0, adapter(activity).getDataCount());
        assertEquals(false, activity.isFinishing());
        ImageView back = activity.findViewById(com.melnefen.wmjx.R.id.app_title_back_root);
        // The back arrow carries the 返回 description and has a drawable, so it is both described
        // and drawn before the tap closes the screen.
        assertEquals("返回", back.getContentDescription());
        assertTrue(back.getDrawable() != null);
        OnScreen.tap(back);
        assertTrue(activity.isFinishing());
    }
}
