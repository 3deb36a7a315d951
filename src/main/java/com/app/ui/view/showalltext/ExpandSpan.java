/*
 * A clickable span for the expand label: a click forwards to the optional SpanClickListener and
 * then reports the clicked view to ClickTracker, and drawing recolors the label from a color
 * resource.
 */
package com.app.ui.view.showalltext;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;

/**
 * 展开全文的点击式Span，点击后触发SpanClickListener回调
 */
public class ExpandSpan extends ClickableSpan {

    private Context context;

    private boolean selected = false;

    public ExpandSpan(Context context, SpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelected(boolean selected) {
		this.selected = selected;
	}

	private SpanClickListener listener;

    public interface SpanClickListener {
        /**
         * 点击"全文"回调
         * @param widget 触发点击的widget（即所属TextView）
         */
        void onClick(View widget);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View widget) {
        // A null listener is allowed; the click is still tracked below.
        if (listener != null) {
            listener.onClick(widget);
        }
        ClickTracker.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(
                R.color.freely_list_topic_click_txt_color));
        // Clears the underline that ClickableSpan draws by default, so the label shows as plain
        // colored text.
        ds.setUnderlineText(false);
    }
}
