package com.app.ui.activity.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;


import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Camera live-stream pusher (WmjxStreamPushActivity): a finger on the button starts and stops the push, on back closes it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class WmjxStreamPushActivityTest {
    @Test
    public void buttonStartsThenStopsThePush() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WmjxStreamPushActivity.class)
                .putExtra("url", "rtmp://127.0.0.1/live/1");
        WmjxStreamPushActivity activity = Robolectric.buildActivity(WmjxStreamPushActivity.class, intent).setup().get();
        Button push = (Button) OnScreen.withWord(activity.getWindow().getDecorView(), "开始录制");

        // on a phone, back stands in the title bar, apart from the preview and the button
        View back = OnScreen.withWord(activity.getWindow().getDecorView(), "返回");
        OnScreen.assertApart(back, activity.findViewById(R.id.stream_push_id), push);
        OnScreen.tap(push);
        assertEquals("停止录制", push.getText().toString());
        com.app.ui.activity.volunteer.Net.tapLater();
        OnScreen.tap(push);
        assertEquals("开始录制", push.getText().toString());
        OnScreen.tap(back);
        assertTrue(activity.isFinishing());
    }
}
