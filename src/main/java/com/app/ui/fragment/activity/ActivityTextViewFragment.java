/*
 * Shows a remark string in one text view; setRemarkText may run before or after the view exists,
 * since init reapplies the stored text.
 */
package com.app.ui.fragment.activity;

import android.view.View;
import android.widget.TextView;

import util.StringUtils2;

import com.app.ui.fragment.ActivityBaseFragment;
import com.melnefen.wmjx.R;

public class ActivityTextViewFragment extends ActivityBaseFragment<String> {

    private TextView textView;

    private String remarkText;


    public ActivityTextViewFragment() {
        setLayoutId(R.layout.include_textview_layout);
    }


    /**
     * An empty or null argument keeps the earlier text, so init's call with null only pushes the
     * stored value into the new view.
     */
    public void setRemarkText(String remarkText) {
        if (!StringUtils2.isEmpty(remarkText)) {
            this.remarkText = remarkText;
        }
        if (textView != null) {
            textView.setText(this.remarkText);
        }
    }


    @Override
    public View getContentView() {
        return rootView;
    }


    @Override
    protected void init() {
        textView = rootView.findViewById(R.id.vote_detail_remark_id);
        setRemarkText(null);
    }

}
