/*
 * Shows a full-width popup beside an anchor view, over a translucent mask window, offering to
 * blacklist or unblacklist an author or to report an article with one of four preset reasons. A
 * caller first calls bind with the article id, author id and author name, then calls showAt. bind
 * reads the local blacklist table to choose both the label and the request type. showAt adds the
 * mask, places the popup above or below the anchor and shows it. Clicks switch between the main
 * page and the reason page, or send requests whose results update the local table, show toasts and
 * dismiss the popup, which also removes the mask.
 */
package com.app.ui.view.delepopu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.theme.ThemeSkinManager;

import java.util.List;

import app.util2.ToastHelper;

import db.QueryBuilder;

import app.screen.ScreenUtils2;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import app.network.ApiUrls;

import app.analytics.ClickTracker;

import bean.BlacklistEntry;

public class DeletePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Called with the author id only after a blacklist request succeeds; unblacklisting does not
     * call it.
     */
    public interface BlacklistListener {

        void onBlacklisted(int author);
    }

    private Context context;
    private View contentView;
    private WindowManager windowManager;
    private int yOffset;
    /**
     * Set by calculateYOffset and read right after it by showAt to pick the edge and gravity.
     */
    private boolean anchorInLowerHalf;
    /**
     * Author id set by bind; used in the blacklist URL, the local table and the listener callback.
     */
    private int targetId;
    ImageView topTriangle;
    ImageView bottomTriangle;
    LinearLayout firstLayout, secondLayout, rootLayout;
    RelativeLayout containerView;
    private String authorName;
    private int articleId;
    /**
     * Read from the local table at bind time; it picks POST or DELETE and the label, and it is not
     * flipped after a request.
     */
    private boolean isBlacklisted;

    private BlacklistListener listener;

    /**
     * The context must be a BaseActivity, because the requests cast it to bind their lifecycle and
     * to show errors.
     */
    public DeletePopWindow(Context context) {
        this(context, null);
    }

    private DeletePopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private DeletePopWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Null whenever the mask is not attached, so removeMask can run more than once without effect.
     */
    private View maskView;

    /**
     * Adds the dim as a separate panel window on the anchor's window token, so it covers the whole
     * screen whatever the popup's size. The original skin uses alpha 0x80 (about half opacity) and
     * other skins use 0x4D (about 30%).
     */
    private void addMaskView(IBinder token) {
        WindowManager.LayoutParams messageMaskParams = new WindowManager.LayoutParams();
        messageMaskParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        messageMaskParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        messageMaskParams.format = PixelFormat.TRANSLUCENT;
        messageMaskParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        messageMaskParams.token = token;
        maskView = new View(context);
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            maskView.setBackgroundColor(0x80000000);
        } else {
            maskView.setBackgroundColor(0x4D000000);
        }
        // The back key on the mask removes only the mask; the popup stays open until dismiss is
        // called.
        maskView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //处理返回键
                    removeMask();
                    return true;
                }
                return false;
            }
        });
        windowManager.addView(maskView, messageMaskParams);
    }

    /**
     * Sends POST to add the author or DELETE to remove it at usersPath/targetId/black, chosen by
     * the state read in bind. RxLife.toMain ties the call to the activity's lifecycle and delivers
     * the result on the main thread.
     */
    private void toggleBlacklist() {
        BaseRxHttp http;
        if (!isBlacklisted) {
            http = RxHttp.postJson(ApiUrls.usersPath + "/" + targetId + "/black");
        } else {
            http = RxHttp.deleteJson(ApiUrls.usersPath + "/" + targetId + "/black");
        }
        http.toObservableResponse(String.class)
                .to(RxLife.toMain(((BaseActivity) context)))
                .subscribe(this::onBlacklistResult, this::onBlacklistError);
    }

    /**
     * Returns the popup's offset from the screen edge nearer the anchor's half, lines up the shown
     * triangle with the anchor's x minus the space_16 dimension, and hides the other triangle.
     * Upper half: an anchor with top 300 and height 40 gives 340, just under it. Lower half: on a
     * 2000 screen, an anchor with top 1500 and height 40 gives 2000 - 1500 + 80 = 580 from the
     * bottom.
     */
    private int calculateYOffset(View anchorView, View contentView) {
        int[] yOff = new int[2];
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        int anchorViewHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils2.getScreenHeight();
        anchorInLowerHalf = loc[1] > screenHeight / 2;
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topTriangle.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomTriangle.getLayoutParams();
        int space2 = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_16);
        if (anchorInLowerHalf) {
            bottomParams.leftMargin = loc[0] - space2;
            topTriangle.setVisibility(View.GONE);
            contentView.measure(0, 0);
            yOff[1] = screenHeight - loc[1] + anchorViewHeight * 2;
        } else {
            topParams.leftMargin = loc[0] - space2;
            bottomTriangle.setVisibility(View.GONE);
            yOff[1] = loc[1] + anchorViewHeight;
        }
        return yOff[1];
    }

    /**
     * Inflates the layout, routes every clickable child to onClick, and sizes the popup to the
     * full screen width and its content height.
     */
    private void initView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        contentView = LayoutInflater.from(context).inflate(R.layout.freely_delete_news_layout, null);
        setContentView(contentView);

        topTriangle = contentView.findViewById(R.id.topTriangle);

        // In the original skin the triangles are tinted to the night dialog background so that
        // they match the panel.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_triangle_top, null);
            DrawableCompat.setTintList(
                    drawable,
                    AppCompatResources.getColorStateList(context, R.color.alert_dialog_bg_night));
            topTriangle.setBackground(drawable);
        }
        bottomTriangle = contentView.findViewById(R.id.bottomTriangle);
        firstLayout = contentView.findViewById(R.id.firstLayout);
        secondLayout = contentView.findViewById(R.id.secondLayout);
        rootLayout = contentView.findViewById(R.id.rootLayout);
        containerView = contentView.findViewById(R.id.containerView);
        containerView.setOnClickListener(this);
        contentView.findViewById(R.id.keywordLayout).setOnClickListener(this);
        contentView.findViewById(R.id.returnLayout).setOnClickListener(this);
        contentView.findViewById(R.id.blackAuthorLayout).setOnClickListener(this);
        contentView.findViewById(R.id.keywordTv1).setOnClickListener(this);
        contentView.findViewById(R.id.keywordTv2).setOnClickListener(this);
        contentView.findViewById(R.id.keywordTv3).setOnClickListener(this);
        contentView.findViewById(R.id.keywordTv4).setOnClickListener(this);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ScreenUtils2.getScreenWidth());

        // Focusable with a non-null transparent background, so PopupWindow dismisses on outside
        // touches and the back key.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x0000));
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            ImageView imageView = contentView.findViewById(R.id.topTriangle);
            DrawableCompat.setTint(imageView.getDrawable(), ContextCompat.getColor(context, R.color.alert_dialog_bg_night));
            imageView = contentView.findViewById(R.id.bottomTriangle);
            DrawableCompat.setTint(imageView.getDrawable(), ContextCompat.getColor(context, R.color.alert_dialog_bg_night));
        }

    }

    /**
     * Adding notifies the listener, stores a BlacklistEntry with the author id and shows a toast.
     * Removing shows a toast and deletes rows whose id equals the author id. Either way the popup
     * closes, and the next bind re-reads the state.
     */
    private void onBlacklistResult(String r) throws Throwable {
        if (!isBlacklisted) {
            if (listener != null) {
                listener.onBlacklisted(targetId);
            }
            BlacklistEntry blacklist = new BlacklistEntry();
            blacklist.setId(targetId);
            ThisAppApplication.getDatabase().save(blacklist);
            ToastHelper.getInstance().show("拉黑成功");
        } else {
            ToastHelper.getInstance().show("取消拉黑成功");
            // remove from database
            ThisAppApplication.getDatabase().delete(new QueryBuilder<BlacklistEntry>(BlacklistEntry.class)
                    .whereEquals("id", targetId));
        }
        dismiss();
    }

    /**
     * Closes the popup and the mask before handing the error to the activity.
     */
    private void onBlacklistError(Throwable e) throws Throwable {
        dismiss();
        ((BaseActivity) context).showError(e);
    }

    private void removeMask() {
        if (maskView != null) {
            windowManager.removeViewImmediate(maskView);
            maskView = null;
        }
    }

    /**
     * Overridden so that every dismissal, including those PopupWindow triggers itself, also
     * removes the separate mask window.
     */
    @Override
    public void dismiss() {
        removeMask();
        super.dismiss();
    }

    /**
     * Sends the reason as the explains field to the article's complaint endpoint. Success only
     * shows a toast, because onClick has already dismissed the popup.
     */
    private void submitReport(String reason) {
        String json = String.format("{\"explains\":\"%s\"}", reason);
        RxHttp.postJson(ApiUrls.usersPath + "/articles/" + articleId + "/complaint")
                .addAll(json)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(((BaseActivity) context)))
                .subscribe(DeletePopWindow::onReportSuccess, e -> ((BaseActivity) context).showError(e));
    }

    private static void onReportSuccess(String r) throws Throwable {
        ToastHelper.getInstance().show("举报提交成功，等待审核！");
    }

    private void showFirstPage() {
        secondLayout.setVisibility(View.GONE);
        firstLayout.setVisibility(View.VISIBLE);
    }

    private void showSecondPage() {
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scans every stored BlacklistEntry for the author id; an empty table gives false.
     */
    private boolean isTargetBlacklisted() {
        List<BlacklistEntry> blacklist = ThisAppApplication.getDatabase().queryAll(BlacklistEntry.class);
        if (!blacklist.isEmpty()) {
            for (int i = 0; i < blacklist.size(); i++) {
                if (targetId == blacklist.get(i).getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Must run before showAt or any click, since it sets the ids the requests use. It also sets
     * the author label to the add or remove wording.
     */
    public void bind(int articleId, int targetId, String authorName) {
        this.targetId = targetId;
        this.authorName = authorName;
        this.articleId = articleId;
        isBlacklisted = isTargetBlacklisted();
        if (!isBlacklisted) {
            TextView blackAuthorTv = contentView.findViewById(R.id.blackAuthor);
            blackAuthorTv.setText("拉黑作者：" + this.authorName);
        } else {
            TextView blackAuthorTv = contentView.findViewById(R.id.blackAuthor);
            blackAuthorTv.setText("取消拉黑作者：" + this.authorName);
        }
    }

    public void setListener(BlacklistListener listener) {
        this.listener = listener;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // keywordLayout and returnLayout swap between the main page and the reason page. The four
        // reason views send their own text and close at once, without waiting for the reply.
        // containerView and any other id fall through to default and close.
        switch (v.getId()) {
            case R.id.keywordLayout:
                showSecondPage();
                break;
            case R.id.returnLayout:
                showFirstPage();
                break;
            case R.id.blackAuthorLayout:
                toggleBlacklist();
                break;
            case R.id.keywordTv1:
            case R.id.keywordTv2:
            case R.id.keywordTv3:
            case R.id.keywordTv4:
                TextView rejectReason = (TextView) v;
                submitReport(rejectReason.getText().toString());
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
        // Runs after the switch, so every click is tracked, including those that closed the popup.
        ClickTracker.trackClick(v);
    }

    /**
     * The mask is added first. calculateYOffset then sets the anchorInLowerHalf flag that the
     * branch reads. The container's gravity pins the content to the edge the offset is measured
     * from.
     */
    public void showAt(View anchorView) {
        addMaskView(anchorView.getWindowToken());
        yOffset = calculateYOffset(anchorView, rootLayout);
        if (anchorInLowerHalf) {
            setAnimationStyle(R.style.freely_deletePopWindowFromTop);
            containerView.setGravity(Gravity.BOTTOM);
            showAtLocation(anchorView, Gravity.BOTTOM, 0, yOffset);
        } else {
            setAnimationStyle(R.style.freely_deletePopWindowFromTop);
            containerView.setGravity(Gravity.TOP);
            showAtLocation(anchorView, Gravity.TOP, 0, yOffset);
        }
    }

}
