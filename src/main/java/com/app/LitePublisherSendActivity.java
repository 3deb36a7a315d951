package com.app;

import com.app.ui.activity.sendvideo.SendVideoMainActivity;

/**
 * Short-video publisher, opened by class name from the drafts list and from a user's short-video
 * posts. It takes the extras of the video publisher: "path", "coverpath" and "title" for a draft,
 * "change", "type" and "id" to edit a published one.
 */
public class LitePublisherSendActivity extends SendVideoMainActivity {
}
