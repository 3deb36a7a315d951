/*
 * Grid adapter for MediaItem entries; each cell's height comes from a width computed from the
 * screen. A cell shows a network image, a local image or an add button, depending on the item.
 * Clicking a cell triggers the listener from setClickListener, with the cell's position stored in
 * the root view's tag. The delete control removes the item, posts a PhotoItem event carrying the
 * removed index and refreshes the grid. addData replaces the list rather than appending.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.analytics.ClickTracker;
import app.bbs.MediaItem;
import app.theme.ThemeSkinManager;
import app.util2.AppUtils;
import app.util2.PhotoItem;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageGridAdapter extends me.jingbin.library.adapter.BaseRecyclerAdapter<MediaItem> {

    /**
     * Attached to every cell root during bind, so cells bound before setClickListener runs keep
     * the previous value.
     */
    private View.OnClickListener clickListener;
    /**
     * Computed once in the constructor and used as each cell's height.
     */
    private int itemWidth;
    private int columns;

    public ImageGridAdapter(int layoutResId, Context cx, int columns) {
        super(layoutResId);
        this.columns = columns;
        int paddingLeft = cx.getResources().getDimensionPixelOffset(R.dimen.space_12);
        int verticalMargin = cx.getResources().getDimensionPixelOffset(R.dimen.space_6);

        // Integer division truncates. If space_12 resolves to 36 px and space_6 to 18 px on a 1080
        // px screen, the width is (1080 - 72 - 108) / 3 = 300.
        itemWidth = (AppUtils.getScreenWidth() - paddingLeft * 2 - verticalMargin * 6) / 3;
    }

    @Override
    public void addData(List<MediaItem> data) {
        // Clearing and notifying first makes each call replace the current items instead of
        // appending to them.
        getData().clear();
        notifyDataSetChanged();
        super.addData(data);
    }

    @Override
    protected void bindView(me.jingbin.library.adapter.BaseByViewHolder<MediaItem> helper, MediaItem item, int position) {
        // New layout params on every bind: width fills the parent, height is itemWidth, and the
        // top margin comes from space_12.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemWidth);

        param.topMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);

        helper.getView(R.id.root_id).setLayoutParams(param);

        // The position in the root's tag lets the shared clickListener tell which cell was
        // clicked.
        helper.getView(R.id.root_id).setTag(position);
        helper.getView(R.id.root_id).setOnClickListener(clickListener);
        String tag = (String) helper.getView(R.id.netimg_night_img_id).getTag();
        // Image loading and delete visibility are skipped when the item equals the tag recorded on
        // the image view by the previous bind.
        if (!item.equals(tag)) {
            // Network pictures load through showImage and other non-add items through
            // showImageAuto; both are deletable. The add button shows an icon chosen by skin and
            // hides delete.
            if (!item.isAddButton() && item.isNetPic()) {
                ThisAppApplication.showImage(item.getSource_image(), (ImageView) helper.getView(R.id.netimg_night_img_id));
                helper.setVisible(R.id.delete_grid_img, true);
            } else if (!item.isAddButton()) {
                helper.setVisible(R.id.delete_grid_img, true);
                ThisAppApplication.showImageAuto(item.getSource_image(), (ImageView) helper.getView(R.id.netimg_night_img_id));
            } else {
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ThisAppApplication.showResourceImage(R.mipmap.freely_ht_add_icon_theme_night, (ImageView) helper.getView(R.id.netimg_night_img_id));
                } else {
                    ThisAppApplication.showResourceImage(R.mipmap.freely_ht_add_icon, (ImageView) helper.getView(R.id.netimg_night_img_id));
                }
                helper.setVisible(R.id.delete_grid_img, false);
            }
        }
        // The tag is set after every bind, so the next bind of this view compares against this
        // item's source image.
        helper.getView(R.id.netimg_night_img_id).setTag(item.getSource_image());
        // The listener reads the position back from this tag at click time, so it removes the
        // index from the most recent bind.
        helper.getView(R.id.delete_grid_img).setTag(position);
        helper.getView(R.id.delete_grid_img).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                //删除数据
                Integer idx = (Integer) v.getTag();
                // intValue() selects remove(int) by index; passing the Integer would call
                // remove(Object) and search for an equal element.
                getData().remove(idx.intValue());
                //发送广播
                EventBus.getDefault().post(new PhotoItem().setPosition(9014).setData(idx));
                // A full refresh is needed because every later cell's index shifts down by one and
                // its stored tags must be rebound.
                notifyDataSetChanged();
                ClickTracker.trackClick(v);
            }
        });


    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
