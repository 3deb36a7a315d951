/*
 * Calls AppUtils.openByType and AppHelper's route and push entry points with an application or
 * activity context. It then reads the next started intent from the Robolectric shadow to see which
 * screen opened and with which extras. Started intents queue, so every opening call is matched by
 * one read. An unread intent would otherwise be taken by a later check.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.ui.activity.MainActivity;
import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.activity.main.NewsDetailActivty;
import com.app.ui.activity.web.MelneFenNlWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.model5.ChannelType;
import testsupport.AppTestRunner;

/** Section 2a: content type routing (AppUtils.openByType, AppHelper's route links and push fallback). */
@RunWith(AppTestRunner.class)
public class RoutingByTypeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        // Takes the oldest intent started from the application off the queue, or gives null when
        // none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void contentTypesOpenTheirDetailScreenWithANumericId() {
        AppUtils.openByType(ChannelType.News.getIndex(), "12", app, false);
        Intent news = next();
        assertEquals(NewsDetailActivty.class.getName(), news.getComponent().getClassName());
        // The string id "12" arrives as the int extra 12, and the type extra is 1.
        assertEquals(12, news.getIntExtra("id", 0));
        assertEquals(1, news.getIntExtra("type", -1));

        AppUtils.openByType(ChannelType.TopicArticle.getIndex(), "7", app, true);
        Intent article = next();
        assertEquals(HeadLineNewsDetailActivty.class.getName(), article.getComponent().getClassName());
        // The last argument of openByType is passed on as the push extra.
        assertTrue(article.getBooleanExtra("push", false));
    }

    @Test
    public void newsWithoutIdOpensTheMainTabAndUnknownTypesTheHome() {
        // Hot news with an empty id opens MainActivity instead, with the channel index under the
        // key "postion".
        AppUtils.openByType(ChannelType.HotNews.getIndex(), "", app, false);
        Intent tab = next();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(ChannelType.HotNews.getIndex(), tab.getIntExtra("postion", -1));

        AppUtils.openByType(ChannelType.Broke.getIndex(), "3", app, false);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // An index with no route, here 9999, together with a null id falls back to
        // WmjxMainActivity.
        AppUtils.openByType(9999, null, app, false);
        assertEquals(WmjxMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void webLinksOpenInAppOrInTheBrowserWhenMarkedNew() {
        AppUtils.openByType(ChannelType.Web.getIndex(), "https://site.example/a", app, false);
        Intent web = next();
        assertEquals(MelneFenNlWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://site.example/a", web.getStringExtra("id"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A "#new" suffix gives an ACTION_VIEW intent for the address without the suffix. It is
        // started from an Activity, so it is read from that activity's shadow, not the
        // application's.
        AppUtils.openByType(ChannelType.Web.getIndex(), "https://site.example/b#new", caller, false);
        Intent browser = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://site.example/b", browser.getDataString());
    }

    @Test
    public void aBadIdOpensNothing() {
        // A non-numeric id cannot become the int id extra, so nothing is started and next() gives
        // null.
        AppUtils.openByType(ChannelType.News.getIndex(), "abc", app, false);
        assertNull(next());
    }

    @Test
    public void routeLinksNameTheTypeAndId() {
        Intent intent = AppHelper.buildRouteIntent(app, "wmjx://News/12");
        assertEquals(NewsDetailActivty.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("id", 0));
        assertNull(AppHelper.buildRouteIntent(app, "https://site.example/page"));
    }

    @Test
    public void aPushWithABadIdStillOpensTheHome() {
        // Unlike openByType, a push with a bad id still opens the home screen, marked with the
        // push extra.
        AppHelper.openPushTarget(app, ChannelType.News.getIndex(), "abc");
        Intent intent = next();
        assertEquals(WmjxMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("push", false));
    }
}
