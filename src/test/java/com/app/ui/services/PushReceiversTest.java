/*
 * Feeds push payloads to PushMessageReceiver and MyReceiver and checks which activity the
 * application was asked to start. The JSON extras carry Type, Param and an optional Activity. Type
 * 2 with a numeric Param opens NewsDetailActivty. A named Activity replaces that target and gets
 * Param as a string id, and extras without Type fall back to WmjxMainActivity.
 */
package com.app.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.activity.main.NewsDetailActivty;
import com.app.ui.activity.web.MelneFenNlWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.NotificationMessage;
import testsupport.AppTestRunner;

/** Push: PushMessageReceiver and MyReceiver open the notification's target from its Type/Param/Activity extras. */
@RunWith(AppTestRunner.class)
public class PushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a message whose only content is the extras JSON and passes it straight to the
     * notification-opened callback.
     */
    private void opened(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
    }

    @Test
    public void openedNotificationOpensItsContent() {
        opened("{\"Type\":2,\"Param\":\"12\"}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivty.class.getName(), intent.getComponent().getClassName());
        // Param "12" is a string in the JSON but arrives as the int extra id 12.
        assertEquals(12, intent.getIntExtra("id", 0));
        // The boolean "push" extra is also set to true.
        assertTrue(intent.getBooleanExtra("push", false));
    }

    @Test
    public void aNamedActivityIsOpenedWithTheParamAsId() {
        opened("{\"Type\":2,\"Param\":\"https://site.example/p\",\"Activity\":\"" + MelneFenNlWebActivity.class.getName() + "\"}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MelneFenNlWebActivity.class.getName(), intent.getComponent().getClassName());
        // With an Activity named, Param is passed through unparsed as a string id, so a URL
        // survives.
        assertEquals("https://site.example/p", intent.getStringExtra("id"));
    }

    @Test
    public void extrasWithoutATypeOpenTheMainScreen() {
        // Without Type, the main screen opens even when a Param is present.
        opened("{\"Param\":\"12\"}");
        assertEquals(WmjxMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legacyBroadcastRoutesTheSameWay() {
        // Implicit, as the push service sends it: the manifest's filter takes it to MyReceiver.
        Intent broadcast = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"Type\":2,\"Param\":\"5\",\"Activity\":\"\"}");
        // Sent implicitly, with only the package set, so delivery rests on the manifest's intent
        // filter; idling the looper then runs onReceive.
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivty.class.getName(), intent.getComponent().getClassName());
        // An empty Activity string is treated as none, so the Type 2 route applies.
        assertEquals(5, intent.getIntExtra("id", 0));

        // A notification-received broadcast, not an opened one, is handed straight to MyReceiver.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"Type\":2,\"Param\":\"5\",\"Activity\":\"\"}"));
        // Receiving a notification starts no activity; only opening one does.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
