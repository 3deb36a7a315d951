/*
 * Binds posts into pager pages that each show the post's cover image, sized from the w and h query
 * parameters in its URL. The constructor reads a user flag from the hosting activity's intent and
 * the display mode from UserManager; reloadDisplayMode refreshes that mode.
 */
package app.video.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util2.AppHelper;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

import post.Post;

import user.UserManager;

public class ImagePagerAdapter extends ReadStateAdapter<Post> {
    private Context context;
    private ItemListener listener;
    private int displayMode;
    private boolean isUserMode;

    /**
     * context must be a BaseActivity, since it is cast to one to read the "isuser" intent extra,
     * which defaults to false.
     */
    public ImagePagerAdapter(Context context) {
        super(context);
        this.context = context;
        isUserMode = ((BaseActivity) context).getIntent().getBooleanExtra("isuser", false);
        displayMode = UserManager.getInstance().getDisplayMode();
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Post item, int position) {
        super.convert(holder, item, position);

        String url = item.getFace();
        String width = AppHelper.getQueryParam("w", url);
        String height = AppHelper.getQueryParam("h", url);

        ImageView img = holder.getView(R.id.img_thumb);
        try {
            int w = Integer.valueOf(width);
            int h = Integer.valueOf(height);
            float f = AppHelper.getScreenSize()[0] / (float) w;
            // Example: on a 1080-pixel-wide screen a 1920x1080 cover gets f = 0.5625 and a
            // 1080x607 view; portrait covers fill the parent instead.
            if (w >= h) {
                img.getLayoutParams().width = AppHelper.getScreenSize()[0];
                img.getLayoutParams().height = (int) (h * f);
            } else {
                img.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                img.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } catch (Exception e) {
            // A missing or non-numeric w or h makes Integer.valueOf throw, and the view then fills
            // its parent.
            img.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            img.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        img.setVisibility(View.VISIBLE);
        ThisAppApplication.showImage(item.getFace(), holder.getView(R.id.img_thumb));
    }


    @Override
    protected int getItemType(int position, Post item) {
        return R.layout.item_view_pager;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }


    public interface ItemListener {

    }

    public void reloadDisplayMode() {
        displayMode = UserManager.getInstance().getDisplayMode();
    }
}
