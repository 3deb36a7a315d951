package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title bar of the newer screens; like AppToolbar it keeps its content below the status bar.
 */
public class NewAppToolbar extends AppToolbar {
    public NewAppToolbar(Context context) {
        super(context);
    }

    public NewAppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewAppToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
