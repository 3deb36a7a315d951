/*
 * Shows one picture atlas, fetched by the "id" intent extra, as swipeable pages, with a bottom bar
 * for like, favorite, share, comment and topic follow. Startup runs initViews, which calls
 * onEmptyLayoutClick, then requestData; onDetailLoaded then fills the bar and builds the page
 * list. When the detail has relevant items, that list ends with a placeholder page that shows a
 * recommendation grid. Picking a recommendation replaces the "id" extra and reloads inside the
 * same activity. Comment loading waits for two shared flags, one set by a delayed handler message
 * and one by the page listener.
 */
package com.app.ui.activity.atlas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.article.RelevantNewsArticle;
import app.atlas.AtlasRecommendAdapter;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import app.model.post.AtlasPicture;
import app.model.post.Post;
import app.model5.ChannelType;
import app.skin.theme.SkinManager;
import app.ui.common.ClickGuard;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import app.util2.ToastHelper;

import com.app.ThisAppApplication;
import com.app.ui.activity.BasektActivity;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.view.HackyViewPager;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.layoutmanager.ScrollGridLayoutManager;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import api.ApiUrls2;
import user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MelnefenAtlasActivity extends BasektActivity<Post> implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener,
        SuperBaseAdapter.SpanSizeProvider {
    private TextView pageIndicator;
    private TextView topicNameView;
    private HackyViewPager pager;
    /**
     * Backing list for the pager, taken from the loaded Post. When hasRelevant is true, its last
     * entry is a type-1 placeholder with no picture, so the real picture count is size() - 1.
     */
    private List<AtlasPicture> pictures;

    private GoodView goodView;
    /**
     * Becomes true once a like refresh arrives, after which the like button only shows a toast
     * instead of sending another request.
     */
    private boolean liked;
    /**
     * True when the current detail has relevant items and the placeholder page was appended; reset
     * at the start of every load.
     */
    private boolean hasRelevant;
    /**
     * Inflated once by showRecommend and reused across reloads; the adapter adds and removes this
     * same view as the placeholder page comes and goes.
     */
    private View recommendView;
    private SuperRecyclerView recommendList;
    private ScrollGridLayoutManager recommendLayoutManager;
    private AtlasRecommendAdapter recommendAdapter;
    // 评论只在到达最后一页且延时结束后加载
    private boolean reachedEnd = false;
    /**
     * Set by the handler 5000 ms after initViews; it is never reset, so after a reload reaching
     * the last page alone is enough to trigger loadCommentsIfReady.
     */
    private boolean timeoutElapsed = false;
    private Handler handler = new ActivityHandler(this);
    /**
     * Remembers that a photo tap hid the page indicator, so onPageSelected does not show it again
     * on the next swipe.
     */
    private boolean descriptionHidden;

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a closed activity
     * alive; messages arriving after it is gone or finishing are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<MelnefenAtlasActivity> activityRef;

        public ActivityHandler(MelnefenAtlasActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MelnefenAtlasActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            // What -1 is the only message handled, posted from initViews with a 5000 ms delay.
            if (msg.what == -1) {
                activity.timeoutElapsed = true;
                activity.loadCommentsIfReady();
            }
        }
    }

    /**
     * Both triggers call this method, and whichever arrives second does the work. Example: the
     * last page is reached at 2 s, which sets reachedEnd but does nothing yet; at 5 s the handler
     * sets timeoutElapsed and calls again, and praiseOrComment runs with the current id.
     */
    protected void loadCommentsIfReady() {
        if (isFinishing()) return;
        synchronized (MelnefenAtlasActivity.this) {
            if (timeoutElapsed && reachedEnd) {
                praiseOrComment(getIntent().getIntExtra("id", 0), "tnews");
            }
        }
    }

    /**
     * Retry path for the empty layout; initViews also uses it for the first fetch.
     */
    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        super.onEmptyLayoutClick();
    }

    /**
     * When the loaded detail has a recommend page, the last position shows it instead of a picture.
     * That position is the placeholder appended in onDetailLoaded.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count includes the recommendation placeholder when one was appended.
            return pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The placeholder position returns the shared recommendView rather than a new picture
            // view; destroyItem detaches it again, so it can be re-added later.
            if (hasRelevant && position == pictures.size() - 1) {
                container.addView(recommendView);
                return recommendView;
            }
            View view = getLayoutInflater().inflate(R.layout.melnefen_atlas_item_pic_layout, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.picture_iv_item);
            photoView.setOnPhotoTapListener(MelnefenAtlasActivity.this);
            ThisAppApplication.showImageCover(pictures.get(position).getPicture(), photoView);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (pageIndicator.getVisibility() == View.VISIBLE) {
            pageIndicator.setVisibility(View.GONE);
            descriptionHidden = true;
        } else {
            descriptionHidden = false;
            pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_atlas_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void sendRefreshEvent(int delete, boolean yesOrNo) {
        if (delete == 0) {
            setBackground(yesOrNo ? R.drawable.atals_fave_yes_night : R.drawable.atals_fave_no_night,
                    "R.drawable.skin_like_bg", findViewById(R.id.comment_fave_icon_id));
            getIntent().putExtra("delete", yesOrNo);
        } else if (delete == 1)// 赞
        {
            int zanResId = SkinManager.getInstance().isSkinApplied() ? R.drawable.skin_comment_zan_buttom_yes_bg_night :
                    R.drawable.skin_comment_zan_buttom_yes_bg;
            TextView zanView = (TextView) findView(R.id.like_count_id);
            zanView.setVisibility(View.VISIBLE);
            String countText = zanView.getText().toString();
            if (AppHelper.isNumeric(countText)) {
                int zn = Integer.valueOf(countText);
                zanView.setText(String.valueOf(++zn));
            } else {
                zanView.setText("1");
            }
            liked = true;
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(zanResId);
        }
        super.sendRefreshEvent(delete, yesOrNo);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pageIndicator = (TextView) findView(R.id.atlas_title_id);
        topicNameView = (TextView) findView(R.id.atlas_title1_id);
        pager = (HackyViewPager) findView(R.id.atlas_page_id);
        onEmptyLayoutClick();
        EventBus.getDefault().register(this);
        handler.sendEmptyMessageDelayed(-1, 5000);
    }

    @Override
    public void click(View v) {
        // A rejected click returns before super.click, so the base class does not see it either.
        if (!ClickGuard.isClickAllowed()) return;
        switch (v.getId()) {
            case R.id.comment_fave_id:// 收藏
                // The pager's tag holds the loaded Post and stays null until onDetailLoaded, so
                // favorite and share clicks made before loading are ignored.
                if (pager.getTag() == null) return;
                boolean delete = getIntent().getBooleanExtra("delete", false);
                Post detail = (Post) pager.getTag();
                // Passing !delete inverts the stored favorite state, so the same button adds and
                // removes the record.
                saveRecord(detail.getId(), detail.getTitle(), ChannelType.TopicAtlas.getIndex(), detail.getIntime() + "", !delete, 0);
                break;
            case R.id.comment_number_click_id:
                Intent intent = new Intent();
                intent.putExtra("type", 6);
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivityWithIntent(intent, AllCommentActivity.class);
                break;
            case R.id.comment_click_id://评论
                showCommentDialog();
                break;
            case R.id.comment_zan_id://点赞
                if (liked) {
                    ToastHelper.getInstance().showToast("已赞");
                    return;
                }
                // The like request uses code 1, and the +1 animation plays right away without
                // waiting for the response; liked is only set later through sendRefreshEvent.
                sendRequest(ApiUrls2.ATLAS_BASE + getIntent().getIntExtra("id", 0) + "/like", HttpMethod.GET, 1);
                if (goodView == null) {
                    goodView = new GoodView(this);
                }
                goodView.setText("+1", getResources().getColor(R.color.news_like_color), 12);
                goodView.show(v);
                break;
            case R.id.comment_fx_id://分享
                if (pager.getTag() == null) return;
                Post detail1 = (Post) pager.getTag();
                if (detail1.getShare() != null) {
                    showShareDialog(detail1.getShare(), false, true);
                    // Share requests only go out when the Post carries share data, after the share
                    // dialog is opened.
                    sendRequest(ApiUrls2.ATLAS_BASE + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);
                }
                break;
            case R.id.shared_weixin:
                if (pager.getTag() == null) return;
                Post detail2 = (Post) pager.getTag();
                if (detail2.getShare() != null)
                    onItemSelected(detail2.getShare(), 0);
                break;
            case R.id.shared_friend:
                if (pager.getTag() == null) return;
                Post detail3 = (Post) pager.getTag();
                if (detail3.getShare() != null)
                    onItemSelected(detail3.getShare(), 3);
                break;
            case R.id.atlas_title_topic_click_id:
                // The tag is the topic id stored by onDetailLoaded.
                if (v.getTag() == null) return;
                int tid = (int) v.getTag();
                Intent userIntent = new Intent();
                userIntent.putExtra("id", tid);
                startActivityWithIntent(userIntent, FreelyUserMainActivity.class);
                break;
            case R.id.atlas_gz_click_id:
                onFollowClick();
                break;
            default:
                break;
        }
        super.click(v);
    }

    /**
     * Requires login first. The follow button's Boolean tag holds the current follow state: true
     * sends DELETE to unfollow and false sends POST. onFollowChanged then flips the label and the
     * tag.
     */
    private void onFollowClick() {
        TextView textView = (TextView) findView(R.id.atlas_gz_click_id);
        if (!UserManager.getInstance().isLogin()) {
            openLoginActivity();
            return;
        }
        if (pager.getTag() == null) return;
        Post detail = (Post) pager.getTag();
        if (textView.getTag() == null) return;
        boolean s = (Boolean) textView.getTag();
        if (s) {
            toggleFollow(detail.getTopic().getId(), HttpMethod.DELETE);
        } else {
            toggleFollow(detail.getTopic().getId(), HttpMethod.POST);
        }
    }

    @Override
    public void finish() {
        // Undoes the registration in initViews and drops a pending comment-delay message.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enabled = true;
        lightStatusBar = false;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        if (photoItem.position == 9003)//评论成功
        {
            final TextView commentCountView = (TextView) findView(R.id.comment_count_id);
            int commentCounts = Integer.valueOf(commentCountView.getText().toString());
            commentCounts++;
            commentCountView.setText(commentCounts + "");
            commentCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (hasRelevant) {
            if (position == (pictures.size() - 1)) {
                pageIndicator.setVisibility(View.GONE);
                findViewById(R.id.atlas_buttom_root_id).setVisibility(View.GONE);
                topicNameView.setText("推荐图集");
                findViewById(R.id.atlas_gz_click_id).setVisibility(View.INVISIBLE);
                findViewById(R.id.comment_user_face_root_id).setVisibility(View.GONE);
            } else {
                if (!descriptionHidden)
                    pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.setText((position + 1) + "/" + (pictures.size() - 1) + pictures.get(position).getRemark());
                findViewById(R.id.atlas_buttom_root_id).setVisibility(View.VISIBLE);
                topicNameView.setText((String) topicNameView.getTag());
                topicNameView.setVisibility(View.VISIBLE);
                findViewById(R.id.atlas_gz_click_id).setVisibility(View.VISIBLE);
                findViewById(R.id.comment_user_face_root_id).setVisibility(View.VISIBLE);
            }
        } else {
            pageIndicator.setText((position + 1) + "/" + pictures.size() + pictures.get(position).getRemark());
            findViewById(R.id.atlas_buttom_root_id).setVisibility(View.VISIBLE);
            topicNameView.setVisibility(View.VISIBLE);
            topicNameView.setText((String) topicNameView.getTag());
            findViewById(R.id.atlas_gz_click_id).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_user_face_root_id).setVisibility(View.VISIBLE);
        }
        checkLastPage(position);
    }

    /**
     * With a placeholder, the position is shifted by one so that the last real picture counts as
     * the end. Example: size 6 and position 4 become 5, which equals size - 1. Without a
     * placeholder, size 5 matches position 4 directly. reachedEnd is set at most once per load.
     */
    private void checkLastPage(int position) {
        if (hasRelevant) {
            position++;
        }
        if (reachedEnd) return;
        if ((pictures.size() - 1) == position) {
            reachedEnd = true;
            loadCommentsIfReady();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.ATLAS_BASE + getIntent().getIntExtra("id", 0))
                .toObservableResponse(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(detail -> onDetailLoaded(detail),
                        throwable -> onDetailError(throwable));
    }

    /**
     * This can run again after a recommendation click, so the page state is reset first. The old
     * list is cleared in place before a new one replaces it.
     */
    private void onDetailLoaded(Post detail) throws Throwable {
        if (pictures != null) {
            pictures.clear();
        }
        hasRelevant = false;
        reachedEnd = false;
        // The title is saved as an extra so that onCommentSent can put it on the draft.
        getIntent().putExtra("title", detail.getTitle());
        topicNameView.setText(detail.getTopic().getName());
        topicNameView.setTag(detail.getTopic().getName());
        findViewById(R.id.atlas_title_topic_click_id).setTag(detail.getTopic().getId());
        //主题
        ThisAppApplication.showImagePreview(detail.getTopic().getLogo(), findViewById(R.id.comment_user_face_id));
        sendRefreshEvent(0, hasRecord(detail.getId(), ChannelType.TopicAtlas.getIndex()));
        TextView commentView = (TextView) findView(R.id.comment_count_id);
        TextView zanView = (TextView) findView(R.id.like_count_id);
        zanView.setText(detail.getLikeCount() + "");
        // The right margin depends on how many digits the comment count has: below 10 gives
        // space_6, below 100 gives space_3, and 100 or more keeps the current margin. A count of
        // zero uses space_12 and leaves the count hidden.
        if (detail.getCommentCount() > 0) {
            commentView.setText(detail.getCommentCount() + "");
            commentView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.comment_number_click_id).getLayoutParams();
            if (detail.getCommentCount() < 10) {
                params.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_6);
            } else if (detail.getCommentCount() < 100) {
                params.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_3);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.comment_number_click_id).getLayoutParams();
            params.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
        }
        if (detail.getLikeCount() > 0) {
            zanView.setVisibility(View.VISIBLE);
        }
        pager.setTag(detail);
        TextView guan = (TextView) findView(R.id.atlas_gz_click_id);
        if (!detail.getTopic().isHasFollow()) {
            guan.setText("+ 关注");
        } else {
            guan.setText("已关注");
        }
        guan.setTag(detail.getTopic().isHasFollow());
        // A missing picture list becomes an empty list so the size checks below can still run, but
        // the indicator stays unset.
        boolean showPicture = true;
        if (detail.getPictures() != null) {
            pictures = detail.getPictures();
        } else {
            showPicture = false;
            pictures = new ArrayList<>();
        }
        // A type-1 entry appended at the end becomes the recommendation page, and the adapter and
        // listeners recognize it by its position.
        if (detail.getRelevant() != null && detail.getRelevant().size() > 0 && pictures != null) {
            AtlasPicture atlasPicture = new AtlasPicture();
            atlasPicture.setType(1);
            pictures.add(pictures.size(), atlasPicture);
            showRecommend(detail.getRelevant());
            hasRelevant = true;
        }
        findViewById(R.id.atlas_buttom_root_id).setVisibility(View.VISIBLE);
        findViewById(R.id.comment_user_face_root_id).setVisibility(View.VISIBLE);
        if (showPicture && pictures.size() > 0) {
            pageIndicator.setText("1/" + (hasRelevant ? pictures.size() - 1 : pictures.size()) + pictures.get(0).getRemark());
            pageIndicator.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is installed on every load. checkLastPage(0) covers atlases whose first
        // page is already the last: one picture gives size 1 with no placeholder, or size 2 with a
        // placeholder shifted to 1.
        if (pictures != null && pictures.size() > 0) {
            pager.setAdapter(new PhotoPagerAdapter());
            pager.addOnPageChangeListener(this);
            pager.setCurrentItem(0);
            checkLastPage(0);
        }
    }

    /**
     * Builds the two-column recommendation list only on the first call, with pull-refresh and
     * load-more turned off; later calls only swap its data. A clicked item replaces the "id" extra
     * and calls requestData, so this activity shows the new atlas.
     */
    private void showRecommend(List<RelevantNewsArticle> relevant) {
        if (recommendView == null) {
            recommendView = getLayoutInflater().inflate(R.layout.melnefen_altals_recommend_layout, null);
            recommendAdapter = new AtlasRecommendAdapter(this);
            recommendAdapter.setSpanSizeProvider(this);
            recommendList = recommendView.findViewById(R.id.view_holder);
            DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recommendList.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            recommendLayoutManager = new ScrollGridLayoutManager(this, 2);
            recommendList.setLayoutManager(recommendLayoutManager);
            recommendList.setAdapter(recommendAdapter);
            recommendList.setRefreshEnabled(false);
            recommendList.setLoadMoreEnabled(false);
            recommendAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<RelevantNewsArticle>() {
                @Override
                public void onItemClick(View view, RelevantNewsArticle article, int position) {
                    getIntent().putExtra("id", article.getId());
                    requestData();
                }
            });
        }
        recommendAdapter.clearData();
        recommendAdapter.addData(relevant);
    }

    private void onDetailError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    @Override
    protected void onFollowChanged(HttpMethod httpMethod) {
        TextView ztv = (TextView) findView(R.id.atlas_gz_click_id);
        if (httpMethod == HttpMethod.DELETE) {
            ztv.setText("+ 关注");
            ztv.setTag(false);
        } else {
            ztv.setText("已关注");
            ztv.setTag(true);
        }
        super.onFollowChanged(httpMethod);
    }

    @Override
    protected void onCommentSent(String comment) {
        //提交评论
        Draft draft = new Draft();
        UserProfile userProfile = new UserProfile();
        draft.setTitle(getIntent().getStringExtra("title"));
        userProfile.setFaceV3(UserManager.getInstance().getFace());
        userProfile.setNickV3(UserManager.getInstance().getNickname());
        userProfile.setId(UserManager.getInstance().getUserId());
        draft.setUser(userProfile);
        draft.setContentV3(comment);
        submitComment(draft, ApiUrls2.COMMENT_BASE + "71/" + getIntent().getIntExtra("id", 0));
        super.onCommentSent(comment);
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 1;
    }
}
