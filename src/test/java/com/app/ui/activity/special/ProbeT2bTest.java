package com.app.ui.activity.special;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.ui.T4Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Temporary probe. */
@RunWith(AppTestRunner.class)
public class ProbeT2bTest {
    private void probe(Class<? extends Activity> c, Intent i) throws Exception {
        T4Support.serve(new HashMap<>());
        try {
            Robolectric.buildActivity(c, i).setup();
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
            System.out.println("PROBE OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + c.getSimpleName() + " " + t);
            for (StackTraceElement e : t.getStackTrace()) { if (e.getClassName().startsWith("com.app") || e.getClassName().startsWith("app.")) { System.out.println("PROBE   at " + e); break; } }
        }
        RecordedRequest r;
        while ((r = TestServer.get().takeRequest(200, java.util.concurrent.TimeUnit.MILLISECONDS)) != null) System.out.println("PROBE   req " + r.getRequestLine());
    }
    @Test public void a() throws Exception { probe(com.app.ui.activity.main.HeadLineNewsDetailActivty.class, new Intent().putExtra("id", 5)); }
    @Test public void b() throws Exception { probe(com.app.ui.activity.main.MelneFenWikiDetailActivity.class, new Intent().putExtra("id", 5)); }
    @Test public void c() throws Exception { probe(com.app.ui.activity.web.MelneFenNlWebActivity.class, new Intent().putExtra("id", "https://site.example/a")); }
    @Test public void d() throws Exception { probe(com.app.ui.activity.atlas.MelnefenAtlasActivity.class, new Intent().putExtra("id", 5)); }
    @Test public void e() throws Exception { probe(MelneFenSpecialDetailActivity.class, new Intent().putExtra("id", 5)); }
}
