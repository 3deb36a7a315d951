/*
 * Shows one detail record. requestData fetches it, as a single object or, when the "apptype" extra
 * is "jxbktt", as a list whose first entry is used. bindDetail then fills the title, time, HTML
 * body, comment list and counters, and builds reply and evaluation rows inside replyContainer. The
 * loaded WzDetail is kept as the tag of contentWebView, and the click handlers return early while
 * that tag is null. Intent extras act as shared state: "type", "id" and "apptype" are read
 * throughout, and "delete", "ftr_zp" and "rtype" are written back for later reads. Vote taps go
 * through onZanClick and postZan, and updateZanState then recolours the row and disables it.
 */
package com.app.ui.activity.wz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.linearlistview.LinearListView;

import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.main.BaseRecommendActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.adapter.comment.NewsCommentAdapter;
import com.app.ui.view.TextViewProgressBar;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.model5.ChannelType;
import app.forum.bean.Comment;
import api.ApiUrls2;
import app.core.KtUtilsKt;

import http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import app.net.JsonUtils;
import webview.JsBridge;

import app.network.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import share.ShareInfo;
import app.skin.theme.SkinManager;

import user.UserManager;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.ViewUtils;

import web.WebLoadListener;

import wz.WzAnswer;
import wz.WzAnswerGroup;
import wz.WzComment;
import wz.WzDetail;
import wz.WzEvaluate;
import wz.WzResponse;
import wz.WzZan;

/**
 * 问政详情
 */
public class WzDetailActivty extends BaseRecommendActivity<WzDetail> implements WebLoadListener {

    private TextView titleView;
    private TextView timeView;
    private MyAppWebView contentWebView;
    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout replyContainer;
    private NewsCommentAdapter commentAdapter;
    /**
     * Set to true only by sendRefreshEvent type 1; the like-button branch of click checks it and
     * refuses a second like request.
     */
    private boolean liked;

    /**
     * Created on the first like tap and reused for later taps.
     */
    private GoodView goodView;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.wz_detail_title_txt);
    }

    /**
     * Type 0 refreshes the favourite icon and remembers the saved state. Type 1 marks the record
     * liked and adds one to the visible like count. Other types only reach the superclass.
     */
    @Override
    protected void sendRefreshEvent(int type, boolean isAdd) {
        if (type == 0) {
            // The skin decides between night and day art, and isAdd decides between the filled and
            // empty icon. For example, with the skin applied and isAdd true the result is
            // atals_fave_yes_night.
            int drawable = SkinManager.getInstance().isSkinApplied() ? (!isAdd ? R.drawable.atals_fave_no_night : R.drawable.atals_fave_yes_night) : (!isAdd ? R.drawable.atals_fave_no : R.drawable.atals_fave_yes);
            setBackground(drawable, "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            // The save-button branch of click reads this extra and passes its negation to
            // saveRecord, so each tap flips the stored state.
            getIntent().putExtra("delete", isAdd);
        } else if (type == 1) {
            int zanBg = SkinManager.getInstance().isSkinApplied() ? R.drawable.skin_comment_zan_buttom_yes_bg_night : R.drawable.skin_comment_zan_buttom_yes_bg;
            liked = true;
            TextView zanView = (TextView) findView(R.id.like_count_id);
            zanView.setVisibility(View.VISIBLE);
            String zanValue = zanView.getText().toString();
            // A numeric text is incremented, so "4" becomes "5". Any other text, including an
            // empty one, is replaced by "1".
            if (AppHelper.isNumeric(zanValue)) {
                zanView.setText(String.valueOf(Integer.valueOf(zanValue) + 1));
            } else {
                zanView.setText("1");
            }
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(zanBg);
        }
        // The superclass runs only after the icons and counts here are updated.
        super.sendRefreshEvent(type, isAdd);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView = (TextView) findView(R.id.news_detail_title_id);
        timeView = (TextView) findView(R.id.news_detail_time_id);
        contentWebView = (MyAppWebView) findView(R.id.app_include_webview_id);
        contentWebView.setWebViewLoadStatus(this);

        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptr_layout);
        // Pull-to-refresh is turned off; reloading happens only through onEmptyLayoutClick or
        // onPermissionGranted.
        refreshLayout.setEnablePullRefresh(false);
        replyContainer = (LinearLayout) findView(R.id.wz_hf_webview_root_id);
        // The like button starts hidden.
        findViewById(R.id.comment_zan_id).setVisibility(View.GONE);

        // Starts the first request and shows the loading state.
        onEmptyLayoutClick();
        // onStart checks isRegistered before registering again, so this early registration is not
        // repeated there.
        EventBus.getDefault().register(this);
        initErrorImage();
        setStatusBarPaddingValue(refreshLayout, getResources().getDimensionPixelOffset(R.dimen.space_80));
    }

    /**
     * bindDetail handles a null detail itself by showing state 1; scheduleMessage runs only when
     * there is data.
     */
    private void onDetailLoaded(WzDetail detail) throws Throwable {
        bindDetail(detail);
        if (detail != null) {
            scheduleMessage();
        }
    }

    private void onDetailError(Throwable t) throws Throwable {
        showState(2);
        showError(t);
    }

    /**
     * The response body is not inspected: any successful emission counts the vote, with the count
     * update enabled.
     */
    private void onZanSuccess(WzZan zan, View v, WzResponse response) throws Throwable {
        updateZanState(zan.getType(), v, true);
    }

    private void onZanError(Throwable t) throws Throwable {
        showError(t);
    }

    /**
     * The action is "twzan" when the "type" extra is 1 and "zan" otherwise, a missing extra
     * counting as 2. The WzZan is serialised as the JSON body.
     */
    private void postZan(final WzZan wzZan, final View v) {
        String path = ApiUrls2.BASE_URL + "/answer/evaluate?action=" + (getIntent().getIntExtra("type", 2) == 1 ? "twzan" : "zan");
        RxHttp.postJson(path)
                .addAll(JsonUtils.toJson(wzZan))
                .toObservableResponse(WzResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(
                         response -> onZanSuccess(wzZan, v, response),
                         this::onZanError
                );
    }

    private void onCommentPosted(WzResponse ignored) throws Throwable {
        ToastHelper.getInstance().show("\u8bc4\u8bba\u6210\u529f\uff01");
        dismissCommentDialog();
    }

    private void onPostError(Throwable t) throws Throwable {
        showError(t);
    }

    /**
     * Used only on the "jxbktt" path of onCommentSent. The comment JSON is turned into the request
     * body by Base64Decoder.toRequestBody.
     */
    private void postComment(WzComment wzComment) {
        RxHttp.postBody(ApiUrls.sendMessageUrl)
                .setBody(Base64Decoder.toRequestBody(JsonUtils.toJson(wzComment)))
                .toObservableResponse(WzResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(
                         this::onCommentPosted,
                         this::onPostError
                );
    }

    /**
     * The comment section is always made visible. With at least one adapter item, the empty
     * placeholder is hidden and the link that opens AllCommentActivity is shown; otherwise the
     * reverse.
     */
    private void updateCommentVisibility() {
        findViewById(R.id.detaill_comment_root_id).setVisibility(View.VISIBLE);
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.GONE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.GONE);
        }
    }

    /**
     * A null detail shows state 1 and changes nothing else. A non-null one fills every part of the
     * page and ends in state 0.
     */
    private void bindDetail(WzDetail detail) {
        if (detail != null) {
            int respCount = detail.getReplies();
            // The reply badge is only ever shown here, never hidden, so a count of 0 leaves it as
            // it was.
            if (respCount > 0) {
                findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
                TextView textView = (TextView) findView(R.id.comment_count_id);
                textView.setText(respCount + "");
                textView.setVisibility(View.VISIBLE);
            }

            titleView.setText(detail.getTitle());
            // The dateline is in seconds, so it is multiplied by 1000 for milliseconds; for
            // example 1500000000 becomes 1500000000000.
            timeView.setText(AppUtils.formatTimestampWith(detail.getDateLine() * 1000L, "yyyy-MM-dd HH:mm") + "   |  \u53d1\u5e16\u4eba\uff1a" + detail.getAuthor());
            String text = AppHelper.injectImageClick(detail.getText());
            // Image-click hooks are injected first, then the HTML wrapper, then the font style.
            contentWebView.loadHtmlContent(AppUtils.injectFontStyle(KtUtilsKt.wrapHtmlContent(text)));
            // This tag is what the click handlers read; until it is set, they return without
            // acting.
            contentWebView.setTag(detail);
            showComments(detail.getCommentList());

            ((TextView) findView(R.id.detail_comment_number_id)).setText("" + detail.getReplies());

            TextView zanCountView = (TextView) findView(R.id.like_count_id);
            TextView shareCountView = (TextView) findView(R.id.shared_count_id);
            // The like count is shown only when positive, but its text is set in every case.
            if (detail.getLikeCount() > 0) {
                zanCountView.setVisibility(View.VISIBLE);
            }
            zanCountView.setText(detail.getLikeCount() + "");
            shareCountView.setText(detail.getShareCount() + "");
            // Read later by addEvaluations, where the value 2 together with exactly one evaluation
            // shows an extra button.
            getIntent().putExtra("ftr_zp", detail.getIs_zp());
            // A "type" of 1 checks the Leader channel, any other value the Politics channel. The
            // hasRecord result becomes isAdd for the favourite icon and the "delete" extra.
            if (getIntent().getIntExtra("type", 0) == 1) {
                sendRefreshEvent(0, hasRecord(detail.getID(), ChannelType.Leader.getIndex()));
            } else {
                sendRefreshEvent(0, hasRecord(detail.getID(), ChannelType.Politics.getIndex()));
            }
            // A non-numeric or empty rtype falls back to 0. The parsed value is stored in the
            // intent, where showReplyList reads it.
            int rtype = 0;
            if (AppHelper.isNumeric(detail.getRtype())) {
                rtype = Integer.valueOf(detail.getRtype());
            }
            getIntent().putExtra("rtype", rtype);
            setRtypeIcon(detail.getRtype());
            String apptype = getIntent().getStringExtra("apptype");
            // On this path the answers are flat: the placeholder appears when there are none, and
            // they are added as a single round (index 0, total 1).
            if (!StringUtils2.isEmpty(apptype) && apptype.equalsIgnoreCase("jxbktt")) {
                if (detail.getAnswer() == null || detail.getAnswer().isEmpty()) {
                    findViewById(R.id.wz_hf_not_id_root).setVisibility(View.VISIBLE);
                    findViewById(R.id.wz_detail_hf_txt_id).setVisibility(View.VISIBLE);
                }
                replyContainer.removeAllViews();
                addReplies(detail.getAnswer(), rtype, 0, 1);
            } else {
                // Other sources deliver grouped rounds of evaluations and replies.
                showReplyList(detail.getAnswerpj());
            }
            showState(0);
        } else {
            showState(1);
        }
    }

    /**
     * The adapter is built once, with display mode 1. Each call clears it before adding, so a
     * reload does not duplicate rows.
     */
    private void showComments(List<Comment> commentList) {
        final LinearListView linearListView = (LinearListView) findView(R.id.detail_comment_listview_id);
        if (commentAdapter == null) {
            commentAdapter = new NewsCommentAdapter(this);
            commentAdapter.setDisplayMode(1);
            linearListView.setAdapter(commentAdapter);
        }
        commentAdapter.clearAll();
        commentAdapter.addData(commentList);
        updateCommentVisibility();
    }

    private void onCommentsLoaded(List list) throws Throwable {
        showComments(list);
        scheduleMessage();
    }

    /**
     * Comment failures are ignored apart from still scheduling the message, as on success.
     */
    private void onCommentsError(Throwable ignored) throws Throwable {
        scheduleMessage();
    }

    /**
     * Reached only after the "jxbktt" list load. The URL is formatted with the record id and 20.
     */
    private void loadComments() {
        RxHttp.get(String.format(ApiUrls.messageListUrl, getIntent().getIntExtra("id", 0), 20))
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(
                         this::onCommentsLoaded,
                         this::onCommentsError
                );
    }

    private void initErrorImage() {
        ImageView imageView = (ImageView) findView(R.id.error_layout_img_id);
        // The image uses the night filter with parameter -200. Its size is capped at the screen
        // width and five times that height.
        imageView.setColorFilter(KtUtilsKt.getNightFilterWithParam(-200));
        imageView.setMaxWidth(AppUtils.getScreenWidth());
        imageView.setMaxHeight(AppUtils.getScreenWidth() * 5);
    }

    /**
     * Each group adds its evaluations first, then its replies. Groups are numbered in reverse: the
     * position passed is size - index - 1, so with 3 groups the first gets 2 and the last gets 0.
     */
    private void showReplyList(List<WzAnswerGroup> answerGroupList) {
        if (answerGroupList == null || answerGroupList.isEmpty()) {
            findViewById(R.id.wz_hf_not_id_root).setVisibility(View.VISIBLE);
            findViewById(R.id.wz_detail_hf_txt_id).setVisibility(View.VISIBLE);
        } else {
            replyContainer.removeAllViews();
            for (int index = 0; index < answerGroupList.size(); index++) {
                List<WzAnswer> answers = answerGroupList.get(index).getHf();
                List<WzEvaluate> evaluateList = answerGroupList.get(index).getPj();
                // The reply count lets addEvaluations decide whether to offer an evaluation prompt
                // when a group has no evaluations.
                addEvaluations(evaluateList, answers != null ? answers.size() : 0, answerGroupList.size() - index - 1, answerGroupList.size());
                addReplies(answers, getIntent().getIntExtra("rtype", 0), answerGroupList.size() - index - 1, answerGroupList.size());
            }
        }
    }

    /**
     * Inflates one row per evaluation into replyContainer. Only the first row of a group gets a
     * caption, and whether that caption is clickable depends on the group position and the total.
     */
    private void addEvaluations(final List<WzEvaluate> evaluateList, int replyCount, int pageIndex, int total) {
        if (evaluateList != null && evaluateList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Requires the "ftr_zp" extra to equal 2 and the group to hold exactly one evaluation.
            boolean hasCommentPerm = getIntent().getIntExtra("ftr_zp", 0) == 2 && evaluateList.size() == 1;
            for (int index = 0; index < evaluateList.size(); index++) {
                View view = inflater.inflate(R.layout.wz_user_reply_list_item_layout, null);
                replyContainer.addView(view);
                // For a later round (pageIndex > 0), the caption is numbered with pageIndex + 1
                // and its enabled state is left untouched. For example, pageIndex 1 labels the
                // second round.
                if (index == 0 && pageIndex > 0) {
                    view.findViewById(R.id.ftrpj_txt_id).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.ftrpj_txt_id)).setText(String.format("%s\u6b21\u6ee1\u610f\u5ea6\u8bc4\u4ef7\uff08\u70b9\u51fb\u8bc4\u4ef7\uff09", AppHelper.toChineseNumeral(pageIndex + 1)));
                } else if (index == 0) {
                    // For the round at position 0, the caption is enabled only when there is a
                    // single round in total; with several rounds it is disabled.
                    view.findViewById(R.id.ftrpj_txt_id).setVisibility(View.VISIBLE);
                    if (total == 1) {
                        if (hasCommentPerm) {
                            view.findViewById(R.id.ftrpcp_txt_id).setVisibility(View.VISIBLE);
                        }
                        ((TextView) view.findViewById(R.id.ftrpj_txt_id)).setText("\u53d1\u5e16\u4eba\u6ee1\u610f\u5ea6\u8bc4\u4ef7\uff08\u70b9\u51fb\u8bc4\u4ef7\uff09");
                        ((TextView) view.findViewById(R.id.ftrpj_txt_id)).setEnabled(true);
                    } else {
                        ((TextView) view.findViewById(R.id.ftrpj_txt_id)).setText("\u53d1\u5e16\u4eba\u6ee1\u610f\u5ea6\u8bc4\u4ef7");
                        ((TextView) view.findViewById(R.id.ftrpj_txt_id)).setEnabled(false);
                    }
                } else {
                    ((TextView) view.findViewById(R.id.ftrpj_txt_id)).setText("\u53d1\u5e16\u4eba\u6ee1\u610f\u5ea6\u8bc4\u4ef7");
                    ((TextView) view.findViewById(R.id.ftrpj_txt_id)).setEnabled(false);
                }

                // Each of the four scores must be a numeric string; Integer.valueOf throws on
                // anything else.
                int aqcl = Integer.valueOf(evaluateList.get(index).getAqcl());
                int cljg = Integer.valueOf(evaluateList.get(index).getCljg());
                int lsjg = Integer.valueOf(evaluateList.get(index).getLsjg());
                int myzs = Integer.valueOf(evaluateList.get(index).getMyzs());

                // A sum of 12 or more picks the first label. For example, 3+3+3+3 = 12 picks the
                // first label, while 3+3+3+2 = 11 picks the second.
                if ((aqcl + cljg + lsjg + myzs) >= 12) {
                    ((TextView) view.findViewById(R.id.pj_my_id)).setText("\u6ee1\u610f");
                } else {
                    ((TextView) view.findViewById(R.id.pj_my_id)).setText("\u4e0d\u6ee1\u610f");
                }
                ((RatingBar) view.findViewById(R.id.rat1)).setRating(aqcl);
                ((RatingBar) view.findViewById(R.id.rat2)).setRating(cljg);
                ((RatingBar) view.findViewById(R.id.rat3)).setRating(lsjg);
                ((RatingBar) view.findViewById(R.id.rat4)).setRating(myzs);

                // The buffer starts with the text as a paragraph, and image tags are appended
                // after it.
                StringBuffer imgUrlBuffer = new StringBuffer();
                String content = String.format("<p>%s</p>", AppUtils.toUtf8String(evaluateList.get(index).getContent()));
                imgUrlBuffer.append(content);

                // The cast requires getImg_url to return an ArrayList.
                ArrayList<String> urls = (ArrayList<String>) evaluateList.get(index).getImg_url();
                if (urls != null && !urls.isEmpty()) {
                    for (int i = 0; i < urls.size(); i++) {
                        imgUrlBuffer.append(String.format("<img src=\"%s\"></img>", urls.get(i)));
                    }
                    // Only when images exist is content replaced by the rewritten paragraph plus
                    // image tags, with a JsBridge holding the URLs exposed as "ttnews"; without
                    // images, content stays the plain paragraph.
                    content = AppHelper.rewriteImageSrcs(imgUrlBuffer.toString());
                    JsBridge jsBridge = new JsBridge(this);
                    jsBridge.setImageUrls(urls);
                    ((MyAppWebView) view.findViewById(R.id.pj_content_id)).addJsInterface(jsBridge, "ttnews");
                }

                content = KtUtilsKt.wrapHtmlContent(content);
                ((MyAppWebView) view.findViewById(R.id.pj_content_id)).loadHtmlContent(content);
                // pjtime is a numeric string of seconds, converted to milliseconds for formatting.
                long pj_time = Long.valueOf(evaluateList.get(index).getPjtime());
                ((TextView) view.findViewById(R.id.pj_time_id)).setText(AppUtils.formatTimestampWith(pj_time * 1000L, "yyyy-MM-dd HH:mm"));
            }
        } else {
            // With no evaluations, a prompt appears only if the group has replies and the "rtype"
            // extra is 1. These views are looked up on the whole activity, so every group writes
            // to the same prompt and the last call decides its text.
            if (replyCount > 0) {
                if (getIntent().getIntExtra("rtype", 0) == 1) {
                    if (total == 1) {
                        findViewById(R.id.wz_detail_pj_root_id).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.wz_detail_pj_root_id).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.pl_click_id)).setText(String.format("%s\u6b21\u6ee1\u610f\u5ea6\u8bc4\u4ef7\uff08\u70b9\u51fb\u8bc4\u4ef7\uff09", AppHelper.toChineseNumeral(pageIndex + 1)));
                        findViewById(R.id.wz_detail_pj_root_id).setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Starts from wz_wdf. "1" switches to wz_ydf and "2" to wz_yzb; any other value, empty or null
     * keeps the default.
     */
    private void setRtypeIcon(String rtype) {
        ImageView imageView = (ImageView) findView(R.id.wz_detail_hf_img_id);
        imageView.setBackgroundResource(R.drawable.wz_wdf);
        if (!StringUtils2.isEmpty(rtype)) {
            if (rtype.equals("1")) {
                imageView.setBackgroundResource(R.drawable.wz_ydf);
            } else if (rtype.equals("2")) {
                imageView.setBackgroundResource(R.drawable.wz_yzb);
            }
        }
    }

    /**
     * Inflates one row per answer. Only the first row of a round gets a caption, and only for
     * rtype 1 or 2. A null or empty list adds nothing and leaves the container's visibility
     * unchanged.
     */
    private void addReplies(final List<WzAnswer> answers, int rtype, int index, int total) {
        if (answers != null && answers.size() != 0) {
            for (int i = 0; i < answers.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.wz_detail_zan_item_layout, null);
                replyContainer.addView(view);

                // For rtype 1, a later round is numbered and enabled. The first round is enabled
                // only when it is the single round.
                if (i == 0 && rtype == 1) {
                    if (index > 0) {
                        ((TextView) view.findViewById(R.id.hf_click_id)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.hf_click_id)).setEnabled(true);
                        ((TextView) view.findViewById(R.id.hf_click_id)).setText(String.format("%s\u6b21\u5b98\u65b9\u56de\u590d\uff08\u70b9\u51fb\u56de\u590d\uff09", AppHelper.toChineseNumeral(index + 1)));
                    } else {
                        ((TextView) view.findViewById(R.id.hf_click_id)).setVisibility(View.VISIBLE);
                        // With total 1, the caption is the enabled single-round text; otherwise it
                        // is the plain text, disabled.
                        if (total == 1) {
                            ((TextView) view.findViewById(R.id.hf_click_id)).setText("\u5b98\u65b9\u56de\u590d\uff08\u70b9\u51fb\u56de\u590d\uff09");
                            ((TextView) view.findViewById(R.id.hf_click_id)).setEnabled(true);
                        } else {
                            ((TextView) view.findViewById(R.id.hf_click_id)).setText("\u5b98\u65b9\u56de\u590d");
                            ((TextView) view.findViewById(R.id.hf_click_id)).setEnabled(false);
                        }
                    }
                } else if (i == 0 && rtype == 2) {
                    ((TextView) view.findViewById(R.id.hf_click_id)).setVisibility(View.VISIBLE);
                    // For rtype 2, total == 1 is checked before index, so a single round is always
                    // enabled; a later round is numbered and enabled.
                    if (total == 1) {
                        ((TextView) view.findViewById(R.id.hf_click_id)).setText("\u5b98\u65b9\u56de\u590d\uff08\u70b9\u51fb\u56de\u590d\uff09");
                        ((TextView) view.findViewById(R.id.hf_click_id)).setEnabled(true);
                    } else if (index > 0) {
                        ((TextView) view.findViewById(R.id.hf_click_id)).setText(String.format("%s\u6b21\u5b98\u65b9\u56de\u590d\uff08\u70b9\u51fb\u56de\u590d\uff09", AppHelper.toChineseNumeral(index + 1)));
                        ((TextView) view.findViewById(R.id.hf_click_id)).setEnabled(true);
                    } else {
                        ((TextView) view.findViewById(R.id.hf_click_id)).setText("\u5b98\u65b9\u56de\u590d");
                        ((TextView) view.findViewById(R.id.hf_click_id)).setEnabled(false);
                    }
                }

                MyAppWebView webView = (MyAppWebView) ViewUtils.findView(view, R.id.wz_hf_webview_id);

                // A transparent background lets the item background show through.
                webView.setBackgroundColor(Color.TRANSPARENT);
                // The officer and text are Base64-decoded, while dateLine is inserted as it is.
                String text = String.format("<div><span style=\"color:#C82830; \">%s</span> \u56de\u590d\uff1a</div><div>%s</div><div><span style=\"color:#C82830; \">\u56de\u590d\u65f6\u95f4\uff1a%s</span></div>", AppHelper.decodeBase64Text(answers.get(i).getOfficer()), AppHelper.decodeBase64Text(answers.get(i).getText()), answers.get(i).getDateLine());

                webView.loadHtmlContent(KtUtilsKt.wrapHtmlContent(AppHelper.injectImageClick(text)));

                LinearLayout zanView = (LinearLayout) ViewUtils.findView(view, R.id.wz_detail_zanpzor_root_id);
                // Only rtype 1 shows the vote counts. An evaluate of 0 means no vote yet, so the
                // answer becomes the tag that onZanClick reads through the button's parent. Any
                // other value restores the highlight without touching the counts.
                if (rtype == 1) {
                    ((TextView) ViewUtils.findView(view, R.id.wz_detail_zan_txt_id)).setText(answers.get(i).getZan() + "");
                    TextView pzCountView = (TextView) ViewUtils.findView(view, R.id.wz_detail_pz_txt_id);
                    TextView bhsCountView = (TextView) ViewUtils.findView(view, R.id.wz_detail_zan_bhs_txt_id);
                    pzCountView.setText(answers.get(i).getPz() + "");
                    bhsCountView.setText(answers.get(i).getBhs() + "");
                    if (answers.get(i).getEvaluate() == 0) {
                        zanView.setTag(answers.get(i));
                    } else {
                        updateZanState(answers.get(i).getEvaluate(), zanView, false);
                    }
                    ((TextViewProgressBar) ViewUtils.findView(view, R.id.wz_detail_hf_item_progresbar)).setProgressAnimated(answers.get(i).getMyd(), 2000L);
                } else {
                    // Other rtypes hide the whole vote block.
                    view.findViewById(R.id.wz_detail_zanpz_root_id).setVisibility(View.GONE);
                }
            }
            replyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bar shows the zan share of zan plus pz. After a zan vote, voteCount is the new zan count
     * and mCount the pz text; after a pz vote, the roles swap. For example, zan 3 and pz 1 give 3
     * / 4 * 100 = 75.0.
     */
    private void updateProgress(View v, int voteCount, int voteType) {
        // The bar and counts are found on the grandparent of the tapped view.
        LinearLayout mRoot = (LinearLayout) v.getParent().getParent();
        int mCount = 0;
        if (voteType == 0) {
            String voteText = ((TextView) mRoot.findViewById(R.id.wz_detail_pz_txt_id)).getText().toString();
            mCount = Integer.valueOf(voteText);
        } else {
            String voteText = ((TextView) mRoot.findViewById(R.id.wz_detail_zan_txt_id)).getText().toString();
            mCount = Integer.valueOf(voteText);
        }
        // The sum is a double, so the division is not integer division; voteCount has just been
        // incremented, so the sum is at least 1.
        double value = (voteCount + mCount);
        double mby = 0;
        if (voteType == 0) {
            mby = AppHelper.roundTwoDecimals((voteCount / value) * 100);
        } else {
            mby = AppHelper.roundTwoDecimals((mCount / value) * 100);
        }
        TextViewProgressBar mProgressBar = (TextViewProgressBar) mRoot.findViewById(R.id.wz_detail_hf_item_progresbar);
        mProgressBar.setProgressAnimated(mby, 2000L);
    }

    /**
     * Type 1 highlights zan, type 3 highlights bhs, and any other type highlights pz. With
     * isUpdateCount, the matching count is incremented (its text must be numeric); only zan and pz
     * then refresh the bar.
     */
    private void updateZanState(int type, View v, boolean isUpdateCount) {
        View mRoot = ((View) v.getParent());
        if (type == 1) {
            mRoot.findViewById(R.id.wz_detail_zan_txt1_id).setBackgroundResource(R.drawable.shape_wz_detail_zan_item_buttom_bg);
            mRoot.findViewById(R.id.wz_detail_zan_txt2_id).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_buttom_bg);
            mRoot.findViewById(R.id.wz_detail_zan_txt3_id).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_buttom_bg);
            mRoot.findViewById(R.id.wz_detail_zan_root_id).setBackgroundResource(R.drawable.shape_wz_detail_zan_item_bg);
            (mRoot.findViewById(R.id.wz_detail_zan_bhs_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_bg);
            (mRoot.findViewById(R.id.wz_detail_pz_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_bg);
            if (isUpdateCount) {
                TextView textView = ((TextView) v.findViewById(R.id.wz_detail_zan_txt_id));
                int vcount = Integer.valueOf((textView).getText().toString()) + 1;
                textView.setText("" + vcount);
                updateProgress(v, vcount, 0);
            }
        } else if (type == 3) {
            mRoot.findViewById(R.id.wz_detail_zan_txt1_id).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_buttom_bg);
            mRoot.findViewById(R.id.wz_detail_zan_txt2_id).setBackgroundResource(R.drawable.shape_wz_detail_zan_item_buttom_bg);
            mRoot.findViewById(R.id.wz_detail_zan_txt3_id).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_buttom_bg);
            (mRoot.findViewById(R.id.wz_detail_zan_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_bg);
            (mRoot.findViewById(R.id.wz_detail_zan_bhs_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_zan_item_bg);
            (mRoot.findViewById(R.id.wz_detail_pz_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_bg);
            if (isUpdateCount) {
                TextView textView = ((TextView) v.findViewById(R.id.wz_detail_zan_bhs_txt_id));
                int vcount = Integer.valueOf(textView.getText().toString()) + 1;
                textView.setText("" + vcount);
            }
        } else {
            mRoot.findViewById(R.id.wz_detail_zan_txt1_id).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_buttom_bg);
            mRoot.findViewById(R.id.wz_detail_zan_txt2_id).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_buttom_bg);
            mRoot.findViewById(R.id.wz_detail_zan_txt3_id).setBackgroundResource(R.drawable.shape_wz_detail_zan_item_buttom_bg);
            (mRoot.findViewById(R.id.wz_detail_zan_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_bg);
            (mRoot.findViewById(R.id.wz_detail_zan_bhs_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_not_zan_item_bg);
            (mRoot.findViewById(R.id.wz_detail_pz_root_id)).setBackgroundResource(R.drawable.shape_wz_detail_zan_item_bg);
            if (isUpdateCount) {
                TextView textView = ((TextView) v.findViewById(R.id.wz_detail_pz_txt_id));
                int vcount = Integer.valueOf(textView.getText().toString()) + 1;
                textView.setText("" + vcount);
                updateProgress(v, vcount, 2);
            }
        }
        // Clearing the parent tag makes onZanClick ignore later taps. The zan and pz roots and the
        // tapped view are disabled as well.
        mRoot.setTag(null);
        mRoot.findViewById(R.id.wz_detail_zan_root_id).setTag(null);
        mRoot.findViewById(R.id.wz_detail_zan_root_id).setEnabled(false);
        mRoot.findViewById(R.id.wz_detail_pz_root_id).setEnabled(false);
        v.setEnabled(false);
    }

    @Override
    public void click(View view) {
        // Branches dispatch on the view id. super.click runs at the end, but the early returns
        // inside branches skip it.
        if (view.getId() == R.id.comment_click_id) {
            showCommentDialog();
        } else if (view.getId() == R.id.detail_comment_not_id) {
            Intent intent = new Intent();
            // A "type" of 1 opens the all-comments screen with type 12; anything else uses 2.
            if (getIntent().getIntExtra("type", 0) == 1) {
                intent.putExtra("type", 12);
            } else {
                intent.putExtra("type", 2);
            }
            intent.putExtra("apptype", getIntent().getStringExtra("apptype"));
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityWithIntent(intent, AllCommentActivity.class);
        } else if (view.getId() == R.id.comment_sc_id) {
            // "delete" holds the current saved state, which sendRefreshEvent writes; saveRecord
            // receives its negation.
            boolean isDelete = getIntent().getBooleanExtra("delete", false);
            if (contentWebView.getTag() == null) {
                return;
            }
            WzDetail news = (WzDetail) contentWebView.getTag();
            if (getIntent().getIntExtra("type", 0) == 1) {
                // Each tap toggles the saved state.
                saveRecord(getIntent().getIntExtra("id", 0), news.getTitle(), ChannelType.Leader.getIndex(), news.getDateLine() + "", !isDelete, 0);
            } else {
                saveRecord(getIntent().getIntExtra("id", 0), news.getTitle(), ChannelType.Politics.getIndex(), news.getDateLine() + "", !isDelete, 0);
            }
        } else if (view.getId() == R.id.comment_zan_id) {
            if (liked) {
                ToastHelper.getInstance().show("\u5df2\u8d5e");
                return;
            }
            // The like request is sent with code 1, and the +1 animation is shown at once, without
            // waiting for the response.
            sendRequest(ApiUrls2.WZ_URL + "/" + getIntent().getIntExtra("id", 0) + "/Like" ,HttpMethod.GET, 1);

            if (goodView == null) {
                goodView = new GoodView(this);
            }
            goodView.setTextInfo("+1", getResources().getColor(R.color.default_red_color), 12);
            goodView.show(view);

        } else if (view.getId() == R.id.comment_fx_id) {
            if (contentWebView.getTag() == null) {
                return;
            }
            WzDetail news = (WzDetail) contentWebView.getTag();
            // Server-provided share info is preferred; otherwise a dialog is built from the title,
            // text and link. The share request with code 2 is sent either way.
            if (news.getShare() != null) {
                showShareDialog(news.getShare(), true, true);
            } else {
                createShareDialog(news.getShare(), "", news.getText(), news.getTitle(), news.getLink(), true, true);
            }

            sendRequest(ApiUrls2.WZ_URL + "/" + getIntent().getIntExtra("id", 0) + "/Share" ,HttpMethod.GET, 2);
        } else if (view.getId() == R.id.shared_weixin) {
            if (contentWebView.getTag() == null) {
                return;
            }
            WzDetail news = (WzDetail) contentWebView.getTag();
            if (news.getShare() != null) {
                // The platform index passed here is 0; the shared_friend branch below passes 3
                // instead.
                onItemSelected(news.getShare(), 0);
            } else {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(news.getTitle());
                shareInfo.setLink(news.getLink());
                shareInfo.setDescription(news.getText());
                onItemSelected(shareInfo, 0);
            }
        } else if (view.getId() == R.id.shared_friend) {
            if (contentWebView.getTag() == null) {
                return;
            }
            WzDetail news = (WzDetail) contentWebView.getTag();
            if (news.getShare() != null) {
                onItemSelected(news.getShare(), 3);
            } else {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(news.getTitle());
                shareInfo.setLink(news.getLink());
                shareInfo.setDescription(news.getText());
                onItemSelected(shareInfo, 3);
            }
        } else if (view.getId() == R.id.wz_detail_hf_txt_id || view.getId() == R.id.hf_click_id) {
            if (contentWebView.getTag() == null) {
                return;
            }
            WzDetail news = (WzDetail) contentWebView.getTag();
            Intent intent = new Intent();
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("title", news.getTitle());
            intent.putExtra("type", getIntent().getIntExtra("type", 2));
            intent.putExtra("apptype", getIntent().getStringExtra("apptype"));
            startActivityWithIntent(intent, WzOfficialReplyActivity.class);
        } else if (view.getId() == R.id.comment_number_click_id) {
            // Scrolls to the top of the comment section, offset by space_6.
            scrollView.smoothScrollTo(0, findViewById(R.id.detaill_comment_root_id).getTop() + getResources().getDimensionPixelOffset(R.dimen.space_6));
        } else if (view.getId() == R.id.wz_detail_zan_root_id) {
            onZanClick(view);
        } else if (view.getId() == R.id.wz_detail_pz_root_id) {
            onZanClick(view);
        } else if (view.getId() == R.id.wz_detail_zan_bhs_root_id) {
            onZanClick(view);
        } else if (view.getId() == R.id.pl_click_id || view.getId() == R.id.ftrpj_txt_id || view.getId() == R.id.ftrpcp_txt_id) {
            if (contentWebView.getTag() == null) {
                return;
            }
            WzDetail news = (WzDetail) contentWebView.getTag();
            Intent intent = new Intent();
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("title", news.getTitle());
            startActivityWithIntent(intent, WzUserReplyActivity.class);
        }
        super.click(view);
    }

    /**
     * 支持与否
     */
    private void onZanClick(final View view) {
        // A null parent tag means the row was already voted on, or arrived with a vote, so nothing
        // is sent. The id is set only when the tag is a WzAnswer, and the tapped id maps to type
        // 1, 3 or otherwise 2.
        View mRoot = (View) view.getParent();
        final WzZan wzZan = new WzZan();
        if (mRoot.getTag() != null) {
            if (mRoot.getTag() instanceof WzAnswer) {
                wzZan.setId(((WzAnswer) mRoot.getTag()).getId());
            }
            if (view.getId() == R.id.wz_detail_zan_root_id) {
                wzZan.setType(1);
            } else if (view.getId() == R.id.wz_detail_zan_bhs_root_id) {
                wzZan.setType(3);
            } else {
                wzZan.setType(2);
            }
            postZan(wzZan, view);
        }
    }

    @Override
    protected void onEmptyLayoutClick() {
        // The request is asynchronous, so the loading state set right after it is already showing
        // before any callback replaces it.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    public void onLoadStart() {
        // Hides the error image once the body starts loading.
        findViewById(R.id.error_layout_img_id).setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onPermissionGranted() {

        // Paging is reset to the first page before the reload, and the view then scrolls back to
        // the top.
        isFirstPage = true;
        pageIndex = 1;
        onEmptyLayoutClick();
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onProgress(int index) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already true while the superclass creates the
        // screen.
        enabled = true;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem entity) {
        // Only position 9003 shows the toast; other items are ignored.
        if (entity.position == 9003) {
            ToastHelper.getInstance().show("\u8bc4\u8bba\u6210\u529f\uff0c\u7b49\u5f85\u5ba1\u6838\uff01");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the isRegistered check in onStart, so each visible period has one
        // registration.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The "jxbktt" source returns a list for viewTsUrl + id.
     */
    private void loadDetailList() {
        RxHttp.get(ApiUrls.viewTsUrl + getIntent().getIntExtra("id", 0))
                .toObservableResponseList(WzDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(
                         this::onDetailListLoaded,
                         this::onDetailListError
                );
    }

    private void onDetailListLoaded(List list) throws Throwable {
        // A non-empty list binds its first element and then loads comments; an empty or null list
        // shows state 1.
        if (list != null && !list.isEmpty()) {
            bindDetail((WzDetail) list.get(0));
            loadComments();
        } else {
            showState(1);
        }
    }

    private void onDetailListError(Throwable ignored) throws Throwable {
        showState(2);
    }

    @Override
    protected void requestData() {
        String apptype = getIntent().getStringExtra("apptype");
        // "jxbktt" is matched ignoring case and takes the list endpoint instead of the path below.
        if (!StringUtils2.isEmpty(apptype) && apptype.equalsIgnoreCase("jxbktt")) {
            loadDetailList();
            return;
        }

        // A missing or zero type falls back to 2 in the path. Type 1 with id 57 requests
        // WZ_URL/1/57; type 0 with id 57 requests WZ_URL/2/57.
        String path = ApiUrls2.WZ_URL + "/" + (getIntent().getIntExtra("type", 2) != 0 ? getIntent().getIntExtra("type", 2) : 2) + "/" + getIntent().getIntExtra("id", 0);
        RxHttp.get(path)
                .toObservableResponse(WzDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(
                         this::onDetailLoaded,
                         this::onDetailError
                );
    }

    @Override
    protected void onCommentSent(String comment) {
        // 构造评论请求对象
        WzComment wzComment = new WzComment();
        // The title is taken from the displayed view, so it is empty if the detail has not loaded
        // yet.
        wzComment.setContentV3(comment);
        wzComment.setNickname(UserManager.getInstance().getNickname());
        wzComment.setTitle(titleView.getText().toString());

        // 设置ID
        int id = getIntent().getIntExtra("id", 0);
        wzComment.setId(id);

        // 问政类型
        if (getIntent().getIntExtra("type", 0) == 1) {
            wzComment.setType(1);
        }

        // 判断特殊处理
        String appType = getIntent().getStringExtra("apptype");
        // On the "jxbktt" path, a logged-out user is sent to the login screen and the method
        // returns before super.onCommentSent. A logged-in user posts through postComment.
        if (!StringUtils2.isEmpty(appType) && appType.equalsIgnoreCase("jxbktt")) {
            if (!UserManager.getInstance().isLogin()) {
                startActivityByClass(UserLoginMainActivity.class);
                dismissCommentDialog();
                return;
            } else {
                postComment(wzComment);
            }
        } else {
            // 通用提交
            String url = ApiUrls2.WZ_URL + "/" + id + "/comments";
            // Other posts go to WZ_URL/id/comments through the base class.
            submitComment2(wzComment, url);
        }

        // Reached on both posting paths; the dialog is dismissed after the superclass has handled
        // the text.
        super.onCommentSent(comment);
        dismissCommentDialog();
    }
}
