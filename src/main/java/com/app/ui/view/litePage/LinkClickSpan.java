package com.app.ui.view.litePage;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.app.ui.activity.freely.FreelyTopicMainListActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;

/**
 * Clickable name in a post's text, drawn in the given colour: type 1 is a topic and opens its topic
 * list, type 0 a user and opens the user's page; both take the id as the "id" extra.
 */
public class LinkClickSpan extends ClickableSpan {
    private final Context context;
    private final int id;
    private final int colorRes;
    private final int type;
    private final boolean underline;

    public LinkClickSpan(Context context, int id, int colorRes, int type, boolean underline) {
        this.context = context;
        this.id = id;
        this.colorRes = colorRes;
        this.type = type;
        this.underline = underline;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(context, type == 1 ? FreelyTopicMainListActivity.class : FreelyUserMainActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(underline);
    }
}
