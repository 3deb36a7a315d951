/*
 * Shows accounts to follow as cards a quarter of the screen wide, each with a logo, a name and a
 * follow button. addData converts ContentItems into UserEntity entries, copying the id, banner,
 * title, param and type. Tapping the button sends a POST to follow, or a DELETE to unfollow if the
 * entry is already followed, but only when a user is logged in; otherwise the login screen opens.
 * When the response arrives, the entry is found by id, its follow flag is updated and that row is
 * rebound. The context is cast to BaseActivity for login, errors and the request lifecycle, so it
 * must be one.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;
import app.analytics.ClickTracker;
import api.ApiUrls2;
import app.article.ColorTheme;
import app.core.KtUtilsKt;
import http.HttpMethod;
import app.model5.ContentItem;
import app.util2.AppHelper;

import com.app.bean.user.UserEntity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.roundimage.RoundedImageView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

public class AdvertHeadLineFollowItemGroupAdapter extends RecyclerView.Adapter<AdvertHeadLineFollowItemGroupAdapter.FollowViewHolder> implements View.OnClickListener {

    private List<UserEntity> items = new ArrayList<>();
    private Context context;
    /**
     * When null, unfollowed buttons use the default drawable and red text; when set, they take the
     * theme's active text colour.
     */
    private ColorTheme style;

    public AdvertHeadLineFollowItemGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * A DELETE means the user unfollowed and any other method means they followed, so the flag
     * mirrors the request that succeeded.
     */
    private void onFollowResult(HttpMethod method, int position, String s) throws Throwable {
        if (method == HttpMethod.DELETE) {
            items.get(position).setHasFollow(false);
        } else {
            items.get(position).setHasFollow(true);
        }
        // The position is the current index of the followed id, looked up when the response arrives.
        notifyItemChanged(position);
    }

    /**
     * Request failures are shown by the hosting activity.
     */
    private void onFollowError(Throwable e) throws Throwable {
        ((BaseActivity) context).showError(e);
    }

    /**
     * Null input is ignored, and non-null input replaces all entries. The banner becomes the logo
     * and the title becomes the name.
     */
    public void addData(List<ContentItem> list) {
        if (list != null) {
            clear();
            for (ContentItem item : list) {
                UserEntity follow = new UserEntity();
                follow.setId(item.getId());
                follow.setHasFollow(follow.isHasFollow());

                follow.setLogo(item.getBanner());
                follow.setName(item.getTitle());
                follow.setParam(item.getParam());
                follow.setType(item.getType());
                items.add(follow);

            }

            notifyDataSetChanged();
        }
    }

    public void requestFollow(int id, HttpMethod requestMethod, int position) {
        // A logged-out user is sent to login, and no request is made.
        if (!UserManager.getInstance().isLoggedIn()) {
            ((BaseActivity) context).openLoginActivity();
            return;
        }
        // FOLLOW_TARGET_URL is formatted with the target id, and "/follow" is appended.
        String formatUrl = String.format(ApiUrls2.FOLLOW_TARGET_URL, id);
        BaseRxHttp request;
        String url = formatUrl + "/follow";
        if (requestMethod == HttpMethod.DELETE) {
            request = RxHttp.deleteJson(url);

        } else {
            request = RxHttp.postJson(url);
        }

        // RxLife.toMain binds the subscription to the activity and delivers the result on the main
        // thread.
        request.toObservableResponse(String.class)
                .to(RxLife.toMain((BaseActivity) context))
                .subscribe(s -> {
                    // Searches by id instead of trusting the tapped position, because the list may
                    // have been replaced while the request was in flight; if the id is gone,
                    // nothing changes.
                    for (int current = 0; current < items.size(); current++) {
                        if (items.get(current).getId() == id) {
                            onFollowResult(requestMethod, current, s);
                            break;
                        }
                    }
                }, e -> onFollowError(e));

    }

    public static class FollowViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView addButton;

        private RoundedImageView face;
        private RelativeLayout root;

        public FollowViewHolder(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.follow_item_title_id);
            addButton = itemView.findViewById(R.id.follow_item_add_id);
            face = itemView.findViewById(R.id.follow_item_face_id);
            root = itemView.findViewById(R.id.list_scrollheadline_follow_root_id);
        }

        static TextView getAddButton(FollowViewHolder holder) {
            return holder.addButton;
        }

        static RoundedImageView getFace(FollowViewHolder holder) {
            return holder.face;
        }

        static RelativeLayout getRoot(FollowViewHolder holder) {
            return holder.root;

        }

        static TextView getTitle(FollowViewHolder holder) {
            return holder.title;

        }
    }

    /**
     * Does not notify; addData notifies after refilling.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        String face = items.get(position).getLogo();
        // For example, a 1080-pixel-wide screen gives 270-pixel cards.
        int width = (AppHelper.getScreenSize()[0] / 4);
        FollowViewHolder.getRoot(holder).getLayoutParams().width = width;

        KtUtilsKt.loadImage(FollowViewHolder.getFace(holder), face);
        FollowViewHolder.getTitle(holder).setText(items.get(position).getName());
        // Followed entries get the subscribed background, colour and the label "已关注"; unfollowed
        // ones get the label "关注".
        if (items.get(position).isHasFollow()) {
            FollowViewHolder.getAddButton(holder).setBackgroundResource(R.drawable.journaist_subscribe_add_bg);
            FollowViewHolder.getAddButton(holder).setTextColor(ContextCompat.getColor(context, R.color.journaist_subscribe_color)
            );

            FollowViewHolder.getAddButton(holder).setText("已关注");
        } else {
            if (style != null) {

                Drawable itemNotFollow = context.getResources().getDrawable(R.drawable.headline_follow_item_not_gz_bg);
                // The cast requires that drawable resource to be a GradientDrawable. Its stroke is
                // 1 unit of space_1 thick and takes the theme colour.
                GradientDrawable mrd = (GradientDrawable) itemNotFollow;
                mrd.setStroke(context.getResources().getDimensionPixelOffset(R.dimen.space_1), Color.parseColor(style.getTextActiveColor()));
                FollowViewHolder.getAddButton(holder).setBackground(mrd);
                FollowViewHolder.getAddButton(holder).setTextColor(Color.parseColor(style.getTextActiveColor()));
            } else {
                FollowViewHolder.getAddButton(holder).setBackgroundResource(R.drawable.journaist_subscribe_yes_add_bg);
                FollowViewHolder.getAddButton(holder).setTextColor(ContextCompat.getColor(context, R.color.default_red_color));
            }

            FollowViewHolder.getAddButton(holder).setText("关注");
        }
        // Both views are tagged and share this listener, and onClick tells them apart by view id.
        FollowViewHolder.getRoot(holder).setTag(position);
        FollowViewHolder.getAddButton(holder).setTag(position);
        FollowViewHolder.getRoot(holder).setOnClickListener(this);
        FollowViewHolder.getAddButton(holder).setOnClickListener(this);

    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AdvertHeadLineFollowItemGroupAdapter.FollowViewHolder(LayoutInflater.from(context).inflate(R.layout.advert_list_scrollheadline_follow_item_layout, parent, false));

    }

    public void setStyle(ColorTheme style) {
        this.style = style;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_item_add_id:
                if (v.getTag() != null) {
                    int position = (int) v.getTag();
                    // The current flag chooses the method: followed sends DELETE, and not followed
                    // sends POST.
                    requestFollow(items.get(position).getId(), items.get(position).isHasFollow() ? HttpMethod.DELETE : HttpMethod.POST, position);
                }
                break;
            case R.id.list_scrollheadline_follow_root_id:
                if (v.getTag() != null) {

                    int position = (int) v.getTag();
                    // Tapping the card itself opens its target instead of changing follow state.
                    AppHelper.openTarget(items.get(position).getType(), items.get(position).getParam(), context);
                }
                break;
        }
        // Tracking runs for every click, including untagged views.
        ClickTracker.trackViewClick(v);
    }
}
