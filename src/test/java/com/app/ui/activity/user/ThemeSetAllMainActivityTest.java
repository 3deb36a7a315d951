package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.ui.T4Support;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.ThemeSetAllHeadBinding;
import kotlin.Lazy;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Theme gallery (ThemeSetAllMainActivity): hot themes in the head, then every theme in the grid; on a phone back, banner and hot themes each in their place. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ThemeSetAllMainActivityTest {
    @Test
    public void showsTheHotThemesThenTheWholeList() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/skinhot", "[{\"Title\":\"a\",\"Param\":\"p1\"},{\"Title\":\"b\",\"Param\":\"p2\"}]");
        bodies.put("/skinlist", "[{\"Title\":\"a\"},{\"Title\":\"b\"},{\"Title\":\"c\"},{\"Title\":\"d\"}]");
        T4Support.serve(bodies);
        // TorvitixMainUserFragment's theme entry starts it without extras.
        ThemeSetAllMainActivity a = Robolectric.buildActivity(ThemeSetAllMainActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/ads/");
        Lazy<SuperBaseAdapter<?>> adapter = T4Support.field(a, "adapter$delegate");
        T4Support.waitFor(() -> adapter.getValue().getDataCount() == 4);
        assertEquals(4, adapter.getValue().getDataCount());
        ThemeSetAllHeadBinding head = T4Support.field(a, "headBinding");
        assertEquals(View.VISIBLE, head.theme2.getVisibility());
        assertEquals(View.GONE, head.theme3.getVisibility());
        // on a phone, back, the banner and the hot themes each have their place below the title bar
        OnScreen.assertApart(a.getBinding().backImage, head.themeAllBanner, head.theme1, head.theme2);
        OnScreen.assertShown(OnScreen.withWord(head.getRoot(), "全部主题"));
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "返回"));
        assertTrue(a.isFinishing());
    }
}
