/*
 * Bottom dialog offering follow, blacklist and report actions about one user and one article.
 * bind() must supply the ids before show(). onCreateView inflates and styles the window, then
 * onActivityCreated wires the clicks and sets labels from the host intent's "follows" extra and
 * from whether the local database holds a BlacklistEntry for the user. Blacklisting sends DELETE
 * or POST to the user's black endpoint depending on that local row, and updates the row when the
 * response arrives. A report reason picked from the four keyword views is posted as a complaint,
 * and every click is then passed to ClickTracker.
 */
package com.app.ui.fragment.freely;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;
import java.util.Locale;

import app.analytics.ClickTracker;
import app.network.ApiUrls;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import app.util2.ToastHelper;

import bean.BlacklistEntry;

import db.DbQuery;
import db.QueryBuilder;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class FreelyMoreComplainDialog extends DialogBaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * userId names the blacklist target and articleId the reported article. Both stay 0 unless
     * bind() ran first.
     */
    private int userId, articleId;

    /**
     * The article that a report names and the user that blacklisting names; set before show().
     */
    public void bind(int articleId, int userId) {
        this.articleId = articleId;
        this.userId = userId;
    }

    /**
     * Needs rootView from onCreateView and the ids from bind(). By the time onActivityCreated
     * calls this, both are set.
     */
    private void init() {
        rootView.findViewById(R.id.gz_id).setOnClickListener(this);
        rootView.findViewById(R.id.lh_id).setOnClickListener(this);
        rootView.findViewById(R.id.jb_id).setOnClickListener(this);
        rootView.findViewById(R.id.shared_cancal_id).setOnClickListener(this);

        rootView.findViewById(R.id.keywordTv1).setOnClickListener(this);
        rootView.findViewById(R.id.keywordTv2).setOnClickListener(this);
        rootView.findViewById(R.id.keywordTv3).setOnClickListener(this);
        rootView.findViewById(R.id.keywordTv4).setOnClickListener(this);
        // The follow label comes from the host activity's intent, not from bind(). A missing
        // "follows" extra reads as false and shows the plain follow text.
        boolean isFollow = getActivity().getIntent().getBooleanExtra("follows", false);
        if (isFollow) {
            ((TextView) rootView.findViewById(R.id.gz_id)).setText("取消关注");
        } else {
            ((TextView) rootView.findViewById(R.id.gz_id)).setText("关注");
        }
        // A matching local row means the user is already blacklisted, so the label switches to the
        // un-blacklist text. With no match, the layout's own text stays.
        DbQuery<BlacklistEntry> query = new DbQuery<>(BlacklistEntry.class).whereEquals("id", userId);
        List<BlacklistEntry> list = ThisAppApplication.getDatabase().query(query);
        if (list != null && list.size() > 0) {
            ((TextView) rootView.findViewById(R.id.lh_id)).setText("取消拉黑");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shared_cancal_id:
                dismiss();
                break;
            case R.id.jb_id:
                // Report submits nothing yet. It swaps the first panel for the reason panel, whose
                // keyword views do the submitting.
                rootView.findViewById(R.id.top_root_id).setVisibility(View.GONE);
                rootView.findViewById(R.id.secondLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.gz_id:
                onComplainDone(0);
                dismiss();
                break;
            case R.id.lh_id:
                // The dialog is not dismissed here. It closes in onBlacklistResponse once a
                // response arrives, and stays open if the request fails.
                toggleBlacklist();
                break;
            case R.id.keywordTv1:
            case R.id.keywordTv2:
            case R.id.keywordTv3:
            case R.id.keywordTv4:
                // The reason sent is the visible text of the tapped keyword view. The dialog
                // closes at once, without waiting for the request.
                TextView textView = (TextView) v;
                submitComplaint(textView.getText().toString());
                dismiss();
                break;
            default:
                break;
        }
        // Runs after every branch, including the dismissing ones and the default case.
        ClickTracker.trackClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.freely_complain_dialog, container, false);

        // Removes the title, makes the background transparent and lets an outside touch cancel the
        // dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        View ll = rootView.findViewById(R.id.root_id);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // Widens the existing LayoutParams object of root_id to the screen width, so the content
        // spans the full width at the window's bottom.
        params.width = AppUtils.getScreenWidth();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return rootView;
    }

    private void onComplainDone(int type) {
    }

    private void toggleBlacklist() {
        // The method is chosen from the local table, not from the server. An existing row sends
        // DELETE, otherwise POST. For example, userId 42 with no row posts to usersPath +
        // "/42/black".
        DbQuery<BlacklistEntry> query = new DbQuery<>(BlacklistEntry.class).whereEquals("id", userId);
        List<BlacklistEntry> entries = ThisAppApplication.getDatabase().query(query);
        RxHttpJsonParam param;
        if (entries != null && !entries.isEmpty()) {
            param =
                    RxHttp.deleteJson(ApiUrls.usersPath + "/" + userId + "/black");

        } else {
            param =
                    RxHttp.postJson(ApiUrls.usersPath + "/" + userId + "/black");

        }
        // RxLife ties this subscription to the dialog's lifecycle. Errors go to the host activity,
        // which must be a BaseActivity.
        param.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(x -> {
                    // The request object itself is passed along so the handler can tell which
                    // method was sent.
                    onBlacklistResponse(param, x);
                }, throwable -> ((BaseActivity) getActivity()).showError(throwable));
    }

    private void onBlacklistResponse(RxHttpJsonParam param, String json) throws Throwable {
        dismiss();
        // Lowercasing with Locale.ROOT makes the method name compare the same on every device
        // locale. A DELETE removes the local row; anything else counts as blacklisting.
        if (param.getRequest().method().toLowerCase(Locale.ROOT).equals("delete")) {
            ToastHelper.getInstance().show("取消拉黑成功");
            ThisAppApplication.getDatabase()
                    .delete(
                            new QueryBuilder(BlacklistEntry.class)
                                    .whereEquals("id", userId));
        } else {
            ((BaseActivity) getActivity()).unfollowUser(userId);
            ToastHelper.getInstance().show("拉黑成功");
            BlacklistEntry entry = new BlacklistEntry();
            entry.setId(userId);
            ThisAppApplication.getDatabase().save(entry);
            // Subscribers receive a PhotoItem whose position is 9062 and whose data is the
            // blacklisted user id.
            EventBus.getDefault()
                    .post(
                            new PhotoItem()
                                    .setPosition(9062)
                                    .setData(userId));
        }
        onComplainDone(1);
    }

    private void submitComplaint(String reasonStr) {
        // The subscription follows the activity's lifecycle rather than this dialog's, which is
        // dismissed right after this call returns.
        BaseActivity activity = (BaseActivity) getActivity();
        // The reason travels in the "explains" field. For example, articleId 7 posts to usersPath
        // + "/articles/7/complaint".
        RxHttp.postJson(ApiUrls.usersPath + "/articles/" + articleId + "/complaint")
                .add("explains", reasonStr)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(activity))
                .subscribe(x -> {
                    showComplainSuccess(x);
                }, activity::showError);
    }

    /**
     * The response body is ignored. Any successful response shows the same toast.
     */
    private static void showComplainSuccess(String json) throws Throwable {
        ToastHelper.getInstance().show("举报提交成功，等待审核！");
    }
}
