package com.app.ui.adapter.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;
import com.melnefen.wmjx.R;

import app.util2.ViewUtils;

/**
 * Guide pager whose items are drawable resource ids, one full-screen image per page.
 */
public class WelcomeGuideAdapter extends BaseIndicatorBanner<Integer, WelcomeGuideAdapter> {

    public WelcomeGuideAdapter(Context context) {
        super(context);
    }

    public WelcomeGuideAdapter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeGuideAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor turns auto-scroll off; the two-argument constructor delegates here, while
        // the one-argument constructor calls the superclass directly and skips it.
        super(context, attrs, defStyleAttr);
        setAutoScrollEnabled(false);
    }


    @Override
    public View createItemView(int position) {
        View inflate = View.inflate(context, R.layout.welcome_guide_item_layout, null);
        inflate.setTag(position);
        ImageView iv = (ImageView) ViewUtils.findView(inflate, R.id.iv);
        TextView tvJump = (TextView) ViewUtils.findView(inflate, R.id.tv_jump);
        // The jump button is only shown on the last page
        tvJump.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        // The item is a resource id, so it is loaded as a local resource rather than a URL.
        ThisAppApplication.showResourceImage(items.get(position), iv);
        return inflate;
    }

    public void setOnJumpClickL(OnJumpClickListener onJumpClickL) {
    }

    public interface OnJumpClickListener {
    }
}
