package com.app.ui.activity.stream;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Camera live-stream pusher (WmjxStreamPushActivity): the button starts and stops the push. */
@RunWith(AppTestRunner.class)
public class WmjxStreamPushActivityTest {
    @Test
    public void buttonStartsThenStopsThePush() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WmjxStreamPushActivity.class)
                .putExtra("url", "rtmp://127.0.0.1/live/1");
        WmjxStreamPushActivity activity = Robolectric.buildActivity(WmjxStreamPushActivity.class, intent).setup().get();
        Button push = (Button) OnScreen.withWord(activity.getWindow().getDecorView(), "开始录制");

        activity.click(push);
        assertEquals("停止录制", push.getText().toString());
        activity.click(push);
        assertEquals("开始录制", push.getText().toString());
    }
}
