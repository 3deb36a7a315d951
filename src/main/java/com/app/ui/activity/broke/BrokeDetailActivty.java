/*
 * Loads and shows one complaint post chosen by the "id" intent extra, along with its comments,
 * like count and favorite state. requestData fetches the post and bindDetail fills the title,
 * time, body and reply web views, comment list and counters, then reports the page state through
 * showState (0 on success, 1 on a null post, 2 on error, 3 while retrying). The loaded Post is
 * kept as the content web view's tag, which the favorite, share and comment actions read. The
 * favorite state is kept in the "delete" extra of this activity's own intent. Replies posted
 * elsewhere arrive as EventBus PhotoItem events and raise the counters in place.
 */
package com.app.ui.activity.broke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.ApiUrls2;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import app.data.Post;
import http.HttpMethod;
import app.model5.ChannelType;
import app.skin.theme.SkinManager;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import app.util2.SoftKeyboardFixer;
import util.StringUtils2;
import app.util2.ToastHelper;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.linearlistview.LinearListView;

import com.app.ui.activity.BasektActivity;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.adapter.comment.NewsCommentAdapter;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import web.WebLoadListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class BrokeDetailActivty extends BasektActivity<Post> implements OnLoadMoreListener, WebLoadListener {

    private TextView titleView;
    private TextView timeView;
    private MyAppWebView contentWebView;
    private  PtrClassicFrameLayout ptrLayout;
    private MyAppWebView replyWebView;
    private ScrollViewFinal scrollView;
    private NewsCommentAdapter commentAdapter;
    private GoodView goodView;
    /**
     * Set only by sendRefreshEvent action 1 and never cleared. Once a like succeeds, further like
     * taps just show a toast for the rest of this activity's life.
     */
    private boolean liked;

    /**
     * Called on the main thread with the fetched post. A null post skips all binding and passes
     * state 1. The header comment counter is revealed only when the count is above zero.
     */
    private void bindDetail(Post detail) throws Throwable {
        if (detail != null) {


            int commentNumber = detail.getCommentCount();

            if(commentNumber>0){
                findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
                TextView number=(TextView) findView(R.id.comment_count_id);
                number.setText(""+commentNumber);
                number.setVisibility(View.VISIBLE);
            }

            titleView.setText(detail.getTitle());
            // The server time is in seconds, so it is multiplied by the long literal 1000L. This
            // makes the product a long, so values above 2,147,483 seconds cannot overflow int
            // before formatting.
            timeView.setText(AppUtils.formatTimestampWith(detail.getIntime()*1000L, "yyyy-MM-dd HH:mm"));

            // Body and reply go through the same three steps: image-click injection, font style,
            // then body wrapping, which runs last.
            String html = AppHelper.injectImageClick(detail.getContent());
            html = AppUtils.injectFontStyle(html);
            html = AppUtils.wrapHtmlBody(html);
            contentWebView.loadHtmlContent(html);
            // Until the first successful load this tag is null, so favorite and share taps return
            // early and onCommentSent sends an empty title.
            contentWebView.setTag(detail);

            // An empty reply shows the "no reply" view; otherwise the reply container is shown and
            // filled. Neither view is hidden again on a later reload.
            if (StringUtils2.isEmpty(detail.getReply_content())){
                findViewById(R.id.wz_hf_not_id).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.wz_hf_webview_root_id).setVisibility(View.VISIBLE);
                html = AppHelper.injectImageClick(detail.getReply_content());
                html = AppUtils.injectFontStyle(html);
                html = AppUtils.wrapHtmlBody(html);
                replyWebView.loadHtmlContent(html);
            }

            showComments(detail.getComments());
            ((TextView)findView(R.id.detail_comment_number_id)).setText(""+detail.getCommentCount());
            TextView liketv=(TextView) findView(R.id.like_count_id);
            if(detail.getLikeCount()>0){
                liketv.setVisibility(View.VISIBLE);
            }
            // The count is written even when it is 0, so the like handler in sendRefreshEvent can
            // parse it and add one.
            liketv.setText(""+detail.getLikeCount());

            // Looks up whether this post is already saved as a favorite and routes the answer
            // through action 0, which sets the icon and the "delete" extra.
            sendRefreshEvent(0,hasRecord(detail.getId(), ChannelType.Complain.getIndex()));
            showState(0);

        } else {
            showState(1);
        }
    }

    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    private void onDetailError(Throwable e) throws Throwable {
        showState(2);
        showError(e);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_detail_layout;
    }


    @Override
    protected String getTitleText() {
        return "";
    }


    @Override
    protected void sendRefreshEvent(int eventAction, boolean isExist) {
        if (eventAction==0){//收藏状态
            setBackground(SkinManager.getInstance().isSkinApplied()?(!isExist?R.drawable.atals_fave_no_night:R.drawable.atals_fave_yes_night):(!isExist?R.drawable.atals_fave_no:R.drawable.atals_fave_yes),"R.drawable.skin_like_bg",findViewById(R.id.comment_sc_icon_id));
            // Stores the saved state in this activity's intent. The favorite click reads it back
            // and requests the opposite state.
            getIntent().putExtra("delete",isExist);
        }else if(eventAction==1){//点赞
            int likeBgId=SkinManager.getInstance().isSkinApplied()?R.drawable.skin_comment_zan_buttom_yes_bg_night:R.drawable.skin_comment_zan_buttom_yes_bg;
            liked=true;
            TextView liketv=(TextView) findView(R.id.like_count_id);
            liketv.setVisibility(View.VISIBLE);
            String like=liketv.getText().toString();
            // Text that does not parse as a number is reset to "1"; otherwise "4" becomes "5".
            if(AppHelper.isNumeric(like)){
                liketv.setText(String.valueOf(Integer.valueOf(like)+1));
            }else{
                liketv.setText("1");
            }
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(likeBgId);
        }
        
        super.sendRefreshEvent(eventAction, isExist);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView= (TextView) findView(R.id.news_detail_title_id);
        timeView = (TextView) findView(R.id.news_detail_time_id);
        contentWebView = (MyAppWebView) findView(R.id.app_include_webview_id);
        contentWebView.setWebViewLoadStatus(this);
        ptrLayout=(PtrClassicFrameLayout) findView(R.id.ptr_layout);
        scrollView=(ScrollViewFinal) findView(R.id.detail_scrollview_id);

        //不需要支持刷新
        ptrLayout.setEnablePullRefresh(false);


        replyWebView= findViewById(R.id.wz_hf_webview_id);
        replyWebView.setWebViewLoadStatus(this);

        // Runs after every view field is assigned, so the response callback finds titleView, the
        // web views and the scroll view already set.
        onEmptyLayoutClick();
        EventBus.getDefault().register(this);
        setStatusBarPaddingValue(ptrLayout, getResources().getDimensionPixelOffset(R.dimen.space_80));
    }


    @Override
    public void click(View v) {
        int id = v.getId();
        if (id ==R.id.comment_click_id) {//评论
            showCommentDialog();
        } else if (id == R.id.detail_comment_not_id) {//全部评论
            Intent intent = new Intent();
            intent.putExtra("type", 9);
            // Forwards this post's id with type 9 so the full comment list is opened for the same
            // post.
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityWithIntent(intent, AllCommentActivity.class);

        } else if (id == R.id.comment_sc_id) {//收藏
            boolean isExist=getIntent().getBooleanExtra("delete",false);

            if(contentWebView.getTag()==null)return;
            Post complain=(Post)contentWebView.getTag();
            // Passing !isExist toggles the favorite: a saved post is removed, an unsaved one is
            // saved. The post time is sent as a string.
            saveRecord(complain.getId(),complain.getTitle(),ChannelType.Complain.getIndex(),complain.getIntime()+"",!isExist,0);
        } else if (id == R.id.comment_zan_id) {//点赞
            if (liked) {
                ToastHelper.getInstance().show("已赞");
                return;
            }
            // The like request uses event action 1. The "+1" animation plays right away, before
            // any response. The GoodView is created on first use and reused afterwards.
            sendRequest(ApiUrls2.COMPLAIN_URL+"/"+getIntent().getIntExtra("id",0)+"/like",HttpMethod.GET,1);
            if (goodView==null)
                goodView = new GoodView(this);
            goodView.setTextInfo("+1", getResources().getColor(R.color.default_red_color),12);
            goodView.show(v);

        } else if (id==R.id.comment_fx_id){//分享
            if(contentWebView.getTag()==null)return;
            Post complain=(Post)contentWebView.getTag();
            if(complain.getShare()!=null){
                showShareDialog(complain.getShare(),true,true);
            }
        }else if (id==R.id.shared_weixin){//分享到微信
            if(contentWebView.getTag()==null)return;
            Post complain=(Post)contentWebView.getTag();
            if(complain!=null)
                onItemSelected(complain.getShare(),0);
        }else if (id==R.id.shared_friend){//分享到朋友圈
            if(contentWebView.getTag()==null)return;
            Post complain=(Post)contentWebView.getTag();
            if(complain!=null)
                onItemSelected(complain.getShare(),3);
        }else if (id==R.id.comment_number_click_id){
            // Scrolls to the top of the comment section, offset by the space_6 dimension.
            scrollView.smoothScrollTo(0,findViewById(R.id.detaill_comment_root_id).getTop()+getResources().getDimensionPixelOffset(R.dimen.space_6));
        }
        super.click(v);
    }


    @Override
    public void onPermissionGranted() {
        onEmptyLayoutClick();
    }

    @Override
    public void onProgress(int errorCode) {

    }

    @Override
    public void onLoadFinish() {
        // Both web views register this activity, so this runs when either one finishes loading.
        // Each time it runs a script on the reply view that sets its page background color.
        if (replyWebView != null)
            replyWebView.loadUrl("javascript:$('body').css('background-color','#F2F0F1')");
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so it already holds true during that call.
        enabled=true;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // Position 9003 marks a successful reply. The new comment is appended and both comment
        // counters are read back as numbers and increased by one, so "3" becomes "4".
        if(item.position==9003){
            //回复成功
            Comment reply=(Comment) item.getData();
            commentAdapter.addComment(reply);
            TextView commentNumberHead = (TextView) findView(R.id.comment_count_id);
            int number =Integer.valueOf(commentNumberHead.getText().toString());
            findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
            commentNumberHead.setText(""+(number + 1));
            commentNumberHead.setVisibility(View.VISIBLE);

            TextView commentNumberTop = (TextView) findView(R.id.detail_comment_number_id);
            number = Integer.valueOf(commentNumberTop.getText().toString());
            commentNumberTop.setText(""+(number + 1));
            // Recomputed after the append so the empty placeholder gives way to the "all comments"
            // entry.
            updateCommentVisibility();
        }
    }

    @Override
    protected void onStart() {
        // Attached in onStart and detached in onStop, so the listener and the event subscription
        // live only while the activity is visible. The subscription made in initViews counts for
        // the first start; each later start subscribes again.
        SoftKeyboardFixer.getInstance(this).startListeningFor(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        SoftKeyboardFixer.getInstance(this).detach();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void requestData() {
        // Fetches the post at COMPLAIN_URL/id, where id falls back to 0 if the extra is missing.
        // RxLife.toMain delivers the result on the main thread, bound to this activity's
        // lifecycle. Success goes to bindDetail and failure to onDetailError.
        RxHttp.get(ApiUrls2.COMPLAIN_URL+"/"+getIntent().getIntExtra("id",0)).toObservableResponse(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(this::bindDetail, this::onDetailError);
    }

    @Override
    protected void onCommentSent(String content) {
        // Builds the reply from the loaded post's title, the signed-in user's face, nick and id,
        // and the typed text. It is submitted to commentUrl with "91/" and the post id.
        Draft reply=new Draft();
        UserProfile user=new UserProfile();

        if(contentWebView.getTag()!=null){
            Post post =(Post)contentWebView.getTag();
            reply.setTitle(post!=null?post.getTitle():"");
        }

        user.setFaceV3(UserManager.getInstance().getFaceV3());
        user.setNickV3(UserManager.getInstance().getNickV3());
        user.setId(UserManager.getInstance().getId());
        reply.setUser(user);
        reply.setContentV3(content);

        submitComment(reply,ApiUrls2.commentUrl + "91/"+ getIntent().getIntExtra("id", 0));
        super.onCommentSent(content);

        dismissCommentDialog();
    }

    private void updateCommentVisibility() {
        // The comment section is always shown; the adapter's count decides between the empty
        // placeholder and the "all comments" entry.
        findViewById(R.id.detaill_comment_root_id).setVisibility(View.VISIBLE);
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.GONE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.GONE);
        }
    }


    private void showComments(List<Comment> reply) {
        LinearListView listView = (LinearListView) findView(R.id.detail_comment_listview_id);
        // The adapter is created and attached only once. Each bind then clears it before adding
        // the new list, so reloading does not duplicate comments.
        if (commentAdapter == null) {
            commentAdapter = new NewsCommentAdapter(this);
            listView.setAdapter(commentAdapter);
        }
        commentAdapter.clearAll();
        commentAdapter.addData(reply);
        updateCommentVisibility();
    }
}
