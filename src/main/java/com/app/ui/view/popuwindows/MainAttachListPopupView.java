/*
 * Anchored popup that lists strings from setData in a vertical recycler, each row in white text
 * with an optional icon. The setters return the popup so calls can be chained; they only store
 * values, and onCreate builds the list from them. A tapped row sends its position and string to
 * the listener, then closes the popup when the library's autoDismiss setting is on.
 */
package com.app.ui.view.popuwindows;

import list.adapter.ReadStateAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.lxj.xpopup.core.AttachPopupView;

import popup.PopupItemListener;

import java.util.Arrays;

/**
 * Attach popup listing text items with optional icons. setData must run before onCreate(), since
 * Arrays.asList throws on a null items array.
 */
public class MainAttachListPopupView extends AttachPopupView {

    SuperRecyclerView recyclerView;
    private PopupItemListener listener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.main_attach_list_popuview_layout;
    }
    String[] items;
    int[] icons;

    private boolean showArrow = true;
    public MainAttachListPopupView(@NonNull Context context) {
        super(context);
        // The attach container is made transparent so only the inflated layout's own background
        // shows.
        attachPopupContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh and load-more are switched off because the list is filled once from the
        // items array.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(getResources().getColor(R.color._xpopup_list_divider)));
        recyclerView.addItemDecoration(decoration);
        ReadStateAdapter<String> adapter = new ReadStateAdapter<String>(getContext()) {

            @Override
            protected void convert(com.taltetro.pullrecycleview.adapter.BaseViewHolder2 holder, String s, int position) {
                holder.setTextColor(R.id.tv_text, MainAttachListPopupView.this.getResources().getColor(R.color.color_white));
                holder.setText(R.id.tv_text, s);
               // Icons match items by index and may be fewer: with three items and two icons, the
               // third row hides its image. The icon is set as the view's background, not its
               // image source.
               if(icons != null && icons.length > position){
                    holder.setVisible(R.id.iv_image, true);
                    holder.setBackgroundResource(R.id.iv_image, icons[position]);
               }else {
                   holder.setVisible(R.id.iv_image, false);
               }
            }

            @Override
            protected int getItemType(int position, String s) {
                // Every row returns the same layout, so the adapter uses a single view type.
                return R.layout._xpopup_adapter_text;
            }
        };
        adapter.addData(Arrays.asList(items));
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View v, String s, int position) {
                // The listener is read at click time, so setListener still takes effect after
                // onCreate. Without a listener, only the dismiss check runs.
                if (listener != null) listener.onItemSelected(position, adapter.getItems().get(position));
                if (MainAttachListPopupView.this.popupInfo.autoDismiss) MainAttachListPopupView.this.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        // showArrow is read only here, so setShowArrow must be called before onCreate() runs to have any
        // effect.
        if(!showArrow){
           findViewById(R.id.main_attach_jt).setVisibility(GONE);
        }
    }

    /**
     * Offsets add up across calls: addOffset(10, 0) twice adds 20 to defaultOffsetX.
     */
    public MainAttachListPopupView addOffset(int x, int y) {
        this.defaultOffsetX += x;
        this.defaultOffsetY += y;
        return this;
    }

    public MainAttachListPopupView setListener(PopupItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Arrays are stored as given and read only in onCreate().
     */
    public MainAttachListPopupView setData(String[] items, int[] iconRes) {
        // Passing null icons is allowed; every row then hides its image.
        this.items = items;
        this.icons = iconRes;
        return this;
    }

    public MainAttachListPopupView setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }


}
