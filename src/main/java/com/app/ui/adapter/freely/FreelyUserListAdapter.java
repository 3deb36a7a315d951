/*
 * Extends the column adapter to list a user's articles. It chooses a layout from which cover
 * images an article has, writes a time-and-counts line under each, and sends some title clicks to
 * a fragment. The fragment is held weakly and set with setFragment, which also sets the type. That
 * type gates both the untitled placeholder and the title-click route, and clearFragment drops the
 * fragment reference.
 */
package com.app.ui.adapter.freely;

import android.content.Context;
import android.view.View;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.util2.AppHelper;
import util.StringUtils2;

import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.fragment.freely.FreelyWtoutiaoListFragment;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.lang.ref.WeakReference;

public class FreelyUserListAdapter extends MelneFenColumnAdapter
{
    /**
     * Set only by setFragment; it stays 0 otherwise, which sends every click to the base handler.
     */
    private int type;
    /**
     * Weak so the adapter does not keep the fragment alive; onClick checks get() for null before
     * use.
     */
    private WeakReference<FreelyWtoutiaoListFragment> fragmentRef;

    public FreelyUserListAdapter(Context context) {
        super(context);
    }

    public void clearFragment()
    {
        if (fragmentRef != null)
        {
            fragmentRef.clear();
        }
    }

    public void setFragment(int type,FreelyWtoutiaoListFragment fragment)
    {
        this.type = type;
        fragmentRef = new WeakReference<FreelyWtoutiaoListFragment>(fragment);
    }

    @Override
    public void convert(BaseViewHolder2 holder, NewsArticle item, int position) {
        super.convert(holder, item, position);

        // The layouts differ in which views they hold, so each view is touched only when the
        // current layout has it.
        if (holder.getView(R.id.manager_root_id) != null)
        {
            holder.setOnChildClickListener(R.id.manager_root_id,new SuperBaseAdapter.OnItemChildClickListener());
        }

        if (holder.getView(R.id.topic_top_root_id) != null)
        {
            holder.setVisible(R.id.topic_top_root_id,false);
        }

        if (holder.getView(R.id.topic_bottum_root_id) != null)
        {
            holder.setVisible(R.id.topic_bottum_root_id,false);
        }

        // releaseTime is in seconds, held as a long, so the multiply stays long: 1700000000 * 1000
        // = 1700000000000 exceeds int range.
        String reviewSign = AppHelper.formatMillis(1000*item.getReleaseTime(), "yyyy-MM-dd HH:mm");
        // Counts are appended only when positive; for 12 views, no comments and 3 likes the line
        // becomes the time followed by "  阅12  赞3".
        if (item.getView()>0){
            reviewSign = reviewSign+"  阅"+item.getView();
        }
        if (item.getCommentCount() > 0){
            reviewSign = reviewSign+"  评"+item.getCommentCount();
        }
        if (item.getLikeCount() > 0){
            reviewSign = reviewSign+"  赞"+item.getLikeCount();
        }
        holder.setText(R.id.manage_time_id,reviewSign);
        // For type 4 an empty title is shown as a placeholder and the remark view is forced
        // visible; other types keep what the base bind set.
        if (type == 4 && StringUtils2.isEmpty(item.getTitle()))
        {
            holder.setText(R.id.remark_id,"[无标题]");
            holder.setVisible(R.id.remark_id,true);
        }
    }

    @Override
    protected int getItemType(int pos, NewsArticle item) {

        // Checks run in order and the first match wins. All three faces give the many-image
        // layout, faces 2 and 3 alone give the video layout, and then any picture list from extend
        // gives the multi-image layout. For example, faces 1 and 3 without face 2 and with no
        // pictures match none of the later tests and reach the final no-image fallback, as does an
        // article with no faces.
        if (!StringUtils2.isEmpty(item.getFace_1()) && !StringUtils2.isEmpty(item.getFace_2()) && !StringUtils2.isEmpty(item.getFace_3())){
            return R.layout.freely_user_melnefen_column_item_moreimg_layout;
        }else if (!StringUtils2.isEmpty(item.getFace_2()) && !StringUtils2.isEmpty(item.getFace_3())) {
            return R.layout.freely_user_melnefen_column_item_video_layout;
        }else if (item.getExtend() != null && item.getExtend().getPictures() != null){
            return R.layout.freely_user_melnefen_column_item_multiple_img;
        } else if (!StringUtils2.isEmpty(item.getFace_1()) && StringUtils2.isEmpty(item.getFace_3())) {
            return R.layout.freely_user_melnefen_column_item_noimg_layout;
        }else if (!StringUtils2.isEmpty(item.getFace_3()) && StringUtils2.isEmpty(item.getFace_1()) && StringUtils2.isEmpty(item.getFace_2())) {
            return R.layout.freely_user_melnefen_column_item_noimg_layout;
        }else if (StringUtils2.isEmpty(item.getFace_1()) && !StringUtils2.isEmpty(item.getFace_2()) && StringUtils2.isEmpty(item.getFace_3())) {
            // Only a lone face 2 gets the big-image layout.
            return R.layout.freely_user_melnefen_column_item_big_img_layout;
        }else if (StringUtils2.isEmpty(item.getFace_1()) && StringUtils2.isEmpty(item.getFace_2()) && StringUtils2.isEmpty(item.getFace_3())) {
            return R.layout.freely_user_melnefen_column_item_noimg_layout;
        }

        else{
            return R.layout.freely_user_melnefen_column_item_noimg_layout;
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {

        // A title click opens the detail through the fragment only for types other than 0 and 3.
        // It needs setFragment to have run, and a collected fragment makes it do nothing; all
        // other clicks go to the base handler.
        if (v.getId() == R.id.remark_id && type != 0 && type != 3)
        {
            int position = (Integer)v.getTag();
            if (fragmentRef.get() != null)
            {
                fragmentRef.get().openDetail(getItem(position),position);
            }
        }
        else {

            super.onClick(v);
        }
        // Tracked on both paths, after the click is handled.
        ClickTracker.trackViewClick(v);
    }
}
