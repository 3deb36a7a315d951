/*
 * PagerAdapter that shows AdEntry cards, each with a banner image and a title. It reads the list
 * it was given; getCount and each page use that list directly. A single click listener serves
 * every card: it finds the entry from the position stored in the card's tag, opens it through
 * AppHelper.openEntry, and records the click with ClickTracker.
 */
package com.app.ui.fragment.rotatepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.model5.AdEntry;

import app.analytics.ClickTracker;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import app.util2.AppHelper;

public class RotatePageAdapter extends PagerAdapter implements View.OnClickListener {
    private List<AdEntry> items;

    public RotatePageAdapter(List<AdEntry> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as the key. That is why removing it here
        // and the identity check in isViewFromObject are enough.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.wmjx_rotate_page_item_layout, container, false);
        // The image is 60% of the screen width at a 3:2 ratio. For example, a 1080 px screen gives
        // a 648 × 432 image.
        float screenWidth = AppHelper.getScreenSize()[0] * 0.6f;
        view.findViewById(R.id.top_img_id).getLayoutParams().width = (int) screenWidth;
        view.findViewById(R.id.top_img_id).getLayoutParams().height = (int) (screenWidth * 2f / 3f);
        ThisAppApplication.showImage(items.get(position).getBanner(), view.findViewById(R.id.top_img_id));
        ((TextView) view.findViewById(R.id.title_id)).setText(items.get(position).getTitle());



        // The stored position is what lets the shared onClick find the matching entry.
        view.findViewById(R.id.cardview_id).setTag(position);
        view.findViewById(R.id.cardview_id).setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        // A view without a tag is only tracked and opens nothing.
        if(view.getTag() == null){
            ClickTracker.trackViewClick(view);
            return;
        }
        int position = (int) view.getTag();
        AppHelper.openEntry(items.get(position), view.getContext());
        ClickTracker.trackViewClick(view);
    }
}
