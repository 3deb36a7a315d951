/*
 * Binds news articles in a column list, choosing a row layout from which of the article's three
 * face image URLs are non-empty and then filling that layout's views. getItemType maps each image
 * combination to a layout resource; in two cases it also uses the readable flag or type 71.
 * convert repeats the same image tests to size and load the images, then sets the title, its read
 * color and an optional duration. A click on a row goes to openItem, which opens the article by
 * link or by type and id and reports the click to ClickTracker.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.view.MultiImageViewLayout;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

public class SpecialNewsZeroListAdapter extends MelneFenColumnAdapter {

    public SpecialNewsZeroListAdapter(Context context) {
        super(context);
    }

    @QtDataInstrumented
    private void openItem(NewsArticle newsArticle, View v) {

        NewsArticle item = (NewsArticle) v.getTag();
        // Type 1 always goes through openByType with the link, even an empty one. Other types use
        // openLink when the link is non-empty and otherwise fall back to openByType with the id
        // turned into a string, so id 42 becomes "42".
        if (newsArticle.getType() == 1) {
            AppHelper.openByType(newsArticle.getType(), newsArticle.getLink(),
                    context, false);
            // Each exit path records the click, so every click is tracked exactly once.
            ClickTracker.trackViewClick(v);
            return;
        }
        String openUrl = newsArticle.getLink();
        if (!StringUtils2.isEmpty(openUrl)) {
            AppHelper.openLink(openUrl, context);
        } else {
            AppHelper.openByType(newsArticle.getType(),
                    newsArticle.getId() + "", context, false);
        }
        ClickTracker.trackViewClick(v);
    }

    /**
     * Branch order matters because the tests overlap. If face_1 and face_2 are set and face_3 is
     * empty, the row gets the single right-image layout. If face_1 and face_3 are set without
     * face_2, no image branch matches and the row gets the no-image layout. Example: only face_1
     * set with readable 1 gives the right-image rair_seeding layout.
     */
    @Override
    protected int getItemType(int viewType, NewsArticle item) {
        int layoutRes;
        String imgUrl1 = item.getFace_1();
        String imgUrl2 = item.getFace_2();
        String imgUrl3 = item.getFace_3();
        if (!StringUtils2.isEmpty(imgUrl1) && !StringUtils2.isEmpty(imgUrl2)
                && !StringUtils2.isEmpty(imgUrl3)) {
            layoutRes = R.layout.melnefen_column_item_moreimg_layout;
        } else if (!StringUtils2.isEmpty(imgUrl1)
                && StringUtils2.isEmpty(imgUrl3)) {
            if (item.getReadable() == 1) {
                layoutRes = R.layout.melnefen_column_item_oneimg_right_rair_seeding_layout;
            } else {
                layoutRes = R.layout.melnefen_column_item_oneimg_right_layout;
            }
        } else if (!StringUtils2.isEmpty(imgUrl3)
                && StringUtils2.isEmpty(imgUrl1) && StringUtils2.isEmpty(imgUrl2)) {
            layoutRes = R.layout.melnefen_column_item_oneimg_rair_seeding_layout;
        } else if (!StringUtils2.isEmpty(imgUrl2) && !StringUtils2.isEmpty(imgUrl3)) {
            layoutRes = R.layout.melnefen_column_item_video_layout;
        } else if (StringUtils2.isEmpty(imgUrl1) && !StringUtils2.isEmpty(imgUrl2)
                && StringUtils2.isEmpty(imgUrl3)) {
            // When only face_2 is present, type 71 gets the atlas layout and any other type gets
            // the live layout.
            if (item.getType() == 71) {
                layoutRes = R.layout.melnefen_column_item_atlas_layout;
            } else {
                layoutRes = R.layout.melnefen_column_item_live_layout;
            }
        } else {
            layoutRes = R.layout.melnefen_column_item_noimg_layout;
        }

        return layoutRes;
    }

    /**
     * The image tests run in a different order from getItemType but cover the same combinations,
     * so each branch matches one of its image cases. A combination that falls to the no-image
     * layout binds no image here.
     */
    @Override
    public void convert(BaseViewHolder2 viewHolder, final NewsArticle item, int position) {
        // The first child's side margins are zeroed, which assumes that child has
        // LinearLayout.LayoutParams; any other type would fail the cast. The bottom bar and
        // list_fg are hidden only when the lookup finds them in the inflated layout.
        if (viewHolder.getItemView() != null && viewHolder.getItemView() instanceof LinearLayout) {
            ((LinearLayout.LayoutParams) ((LinearLayout) (viewHolder.getItemView())).getChildAt(0).
                    getLayoutParams()).leftMargin = 0;
            ((LinearLayout.LayoutParams) ((LinearLayout) (viewHolder.getItemView())).getChildAt(0).
                    getLayoutParams()).rightMargin = 0;
            if (viewHolder.getView(R.id.item_buttom_root_id) != null) {
                viewHolder.setVisible(R.id.item_buttom_root_id, false);
            }
            if (viewHolder.getView(R.id.list_fg_id) != null) {
                viewHolder.setVisible(R.id.list_fg_id, false);
            }
        }
        String imgUrl1 = item.getFace_1();
        String imgUrl2 = item.getFace_2();
        String imgUrl3 = item.getFace_3();
        if (!StringUtils2.isEmpty(imgUrl1) && !StringUtils2.isEmpty(imgUrl2)
                && !StringUtils2.isEmpty(imgUrl3)) {
            // Three images go into a single rounded, non-clickable row of up to three cells. The
            // row height comes from space_72d5 and the spacing from space_2.
            MultiImageViewLayout picGrid = (MultiImageViewLayout) viewHolder.getView(R.id.column_item_grid_id);
            if (picGrid != null) {
                picGrid.setRound(true);
                picGrid.setIsOneRow(true);
                picGrid.setNotClick(true);
                picGrid.setOneRowHeight(ThisAppApplication.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.space_72d5));
                picGrid.setPxImagePadding(ThisAppApplication.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.space_2));
                picGrid.setMaxRowCount(3);
                List<String> datas = new ArrayList<>();
                datas.add(imgUrl1);
                datas.add(imgUrl2);
                datas.add(imgUrl3);
                picGrid.setList(datas);
            }
        } else if (StringUtils2.isEmpty(imgUrl1)
                && !StringUtils2.isEmpty(imgUrl2) && StringUtils2.isEmpty(imgUrl3)) {
            // Default size when the image URL carries no w/h query parameters
            double imgWidth = 375;
            double imgHeight = 211;
            String width = AppHelper.getQueryParam("w", imgUrl2);
            String height = AppHelper.getQueryParam("h", imgUrl2);
            // The 375 by 211 default is replaced only when both w and h are present, as in
            // ?w=750&h=422. Double.valueOf throws NumberFormatException for a non-numeric value,
            // and the int casts below drop any fraction.
            if (!StringUtils2.isEmpty(width) && !StringUtils2.isEmpty(height)) {
                imgWidth = Double.valueOf(width);
                imgHeight = Double.valueOf(height);
            }
            // Target width is the screen width less two space_30 margins. For example, with a 1080
            // px screen and a 45 px margin it is 1080 - 90 = 990 px.
            int newWidth = AppUtils.getScreenWidth()
                    - ThisAppApplication
                    .getInstance()
                    .getResources()
                    .getDimensionPixelOffset(
                            R.dimen.space_30) * 2;
            int newHeight = (int) imgHeight;
            // The live image view is sized from the image's own height and width together with the
            // target width.
            AppUtils.scaleViewHeight(viewHolder.getView(R.id.melnefen_column_item_live_img_id),
                    newHeight, (int) imgWidth, newWidth);
            ThisAppApplication.showImage(imgUrl2, (ImageView) viewHolder.
                    getView(R.id.netimg_night_img_id));
        } else if (!StringUtils2.isEmpty(imgUrl1)
                && StringUtils2.isEmpty(imgUrl3)) {

            // Sizes the image box with the pair 160 and 240 at one third of the screen after three
            // space_12 gaps. For example, (1080 - 3 * 36) / 3 = 324 px.
            AppUtils.scaleViewHeight(viewHolder.getView(R.id.column_img_root_id),
                    160, 240, (AppUtils.getScreenWidth()
                            - ThisAppApplication.getInstance().
                            getResources().
                            getDimensionPixelOffset(R.dimen.space_12) * 3) / 3);

            // A URL without a slash is not loaded, and the app icon is shown instead. This branch
            // casts the view to SketchImageView, so the layout's image must be of that type.
            if (!StringUtils2.isEmpty(imgUrl1) && imgUrl1.contains("/")) {
                ThisAppApplication.showImage(imgUrl1, (SketchImageView) viewHolder.
                        getView(R.id.netimg_night_img_id));
            } else {
                ThisAppApplication.showResourceImage(R.drawable.app_icon,
                        (ImageView) viewHolder.
                                getView(R.id.netimg_night_img_id));
            }
        } else if (!StringUtils2.isEmpty(imgUrl3)
                && StringUtils2.isEmpty(imgUrl1) && StringUtils2.isEmpty(imgUrl2)) {

            // Same sizing and slash check as the face_1 branch, but using face_3.
            AppUtils.scaleViewHeight(viewHolder.getView(R.id.column_img_root_id),
                    160, 240, (AppUtils.getScreenWidth()
                            - ThisAppApplication.getInstance().getResources()
                            .getDimensionPixelOffset(R.dimen.space_12) * 3) / 3);
            if (!StringUtils2.isEmpty(imgUrl3) && imgUrl3.contains("/")) {
                ThisAppApplication.showImage(imgUrl3, (SketchImageView) viewHolder.
                        getView(R.id.netimg_night_img_id));
            } else {
                ThisAppApplication.showResourceImage(R.drawable.app_icon,
                        (ImageView) viewHolder.
                                getView(R.id.netimg_night_img_id));
            }
        } else if ((!StringUtils2.isEmpty(imgUrl2) && !StringUtils2.isEmpty(imgUrl3))) {

            // For video rows, the player box gets the pair 9 and 16 at the screen width minus two
            // space_30 margins. face_2 becomes the thumbnail, and clicks on the player go to a new
            // child listener instead of the row click.
            AppUtils.scaleViewHeight(viewHolder.getView(R.id.player_container),
                    9, 16, AppUtils.getScreenWidth()
                            - ThisAppApplication.getInstance().getResources()
                            .getDimensionPixelOffset(R.dimen.space_30) * 2);

            ThisAppApplication.showImage(item.getFace_2(), (ImageView) viewHolder.
                    getView(R.id.thumb));
            viewHolder.setOnChildClickListener(R.id.player_container,
                    new SuperBaseAdapter.OnItemChildClickListener());


        }
        // The title and its read-state color, keyed by the article id, are set for every layout.
        viewHolder.setText(R.id.column_item_title_id, item.getTitle());
        applyReadTextColor(viewHolder, R.id.column_item_title_id, item.getId());
        if (viewHolder.getView(R.id.video_time_id) != null) {
            // The duration shows only in layouts that have a time view. A missing extend or a zero
            // duration hides the time root.
            if (item.getExtend() != null && item.getExtend().getDuration() > 0) {
                viewHolder.setText(R.id.video_time_id, AppHelper.formatDuration(item.getExtend().
                        getDuration()));
                viewHolder.setVisible(R.id.video_time_root_id, true);
            } else {
                viewHolder.setVisible(R.id.video_time_root_id, false);
            }
        }

        viewHolder.getItemView().setTag(item);

        // The lambda captures this item, and since the listener is reset on every bind, a recycled
        // row opens its current article.
        viewHolder.getItemView().setOnClickListener(v -> {
            openItem(item, v);
        });
    }

}
