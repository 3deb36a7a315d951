package com.app.ui.activity;

import com.app.ui.activity.user.UserBindingVolunteerActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.rxjava.rxlife.RxLife;

import android.net.Uri;

import app.network.ApiUrls;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import app.net.JsonUtils;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import model.BaseRecord;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

/**
 * Adds two requests that answer with a BaseRecord. submitCommentBody posts a draft whose JSON
 * first goes through Base64Decoder.decode. On status "1" it closes the comment dialog and posts
 * the comment as a PhotoItem at position 9003; any other status shows the record's error. onPraise
 * sends users who are not logged in to the login screen, and users who are not bound volunteers to
 * the binding screen. Otherwise it makes a GET sign-up request with the user's ids and names and
 * shows a progress dialog until the result arrives.
 */
public abstract class WmjxBaseActivity<T> extends BaseActivity<T> {

    protected void submitCommentBody(final Draft draft, String url) {
        RxHttp.postBody(url)
                .setBody(Base64Decoder.decode(JsonUtils.toJson(draft)))
                .toObservableResponse(BaseRecord.class)
                .to(RxLife.toMain(this))
                .subscribe(record -> onCommentResult(draft, record), throwable -> onCommentRequestError(throwable));
    }

    private void onCommentResult(Draft draft, BaseRecord record) throws Throwable {
        // A null record ends the call without a message.
        if (record != null) {
            if (record.getStatus() != null && record.getStatus().equals("1")) {
                dismissCommentDialog();
                Comment comment = new Comment();
                UserProfile userProfile = new UserProfile();
                userProfile.setFace(UserManager.getInstance().getFace());
                userProfile.setNick(UserManager.getInstance().getNick());
                comment.setUser(userProfile);
                comment.setContent(draft.getContent());
                comment.setIntime(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss"));
                EventBus.getDefault().post(new PhotoItem().setPosition(9003).setData(comment));
            } else {
                // The error text goes through toUtf8String before it is shown.
                ToastHelper.getInstance().show(AppUtils.toUtf8String(record.getError()));
            }
        }
    }

    private void onCommentRequestError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    @Override
    public void onPraise(int id) {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivityByClass(UserLoginMainActivity.class);
            return;
        }
        if (UserManager.getInstance().getVolunteerStatus() != 1) {
            startActivityByClass(UserBindingVolunteerActivity.class);
            return;
        }
        String uN = UserManager.getInstance().getRealName();
        if (!StringUtils2.isEmpty(uN)) {
            // The decoded bytes become a String in the platform's default charset. An empty real
            // name is sent as it is.
            uN = new String(Base64Decoder.decode(uN));
        }
        // The id and user id are added raw, while both names are percent-encoded with Uri.encode.
        String url = ApiUrls.SIGN_UP_URL + "&p_id=" + id + "&u_id=" + UserManager.getInstance().getUserId() + "&u_name=" + Uri.encode(UserManager.getInstance().getUserName()) + "&u_realname=" + Uri.encode(uN);

        RxHttp.get(url)
                .toObservableResponse(BaseRecord.class)
                .to(RxLife.toMain(this))
                .subscribe(record -> onSignUpResult(record), throwable -> onSignUpError(throwable));
        // RxLife.toMain delivers results on the main thread, so the result callback can't run
        // before this dialog is shown.
        showProgressDialog();
    }

    private void onSignUpError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onSignUpResult(BaseRecord record) throws Throwable {
        dismissProgressDialog();
        // Any non-empty status, whatever its value, shows the record's error text after it goes
        // through decodeBase64Text. A null record or empty status shows the fixed failure message.
        if (record != null && !StringUtils2.isEmpty(record.getStatus())) {
            ToastHelper.getInstance().show(AppHelper.decodeBase64Text(record.getError()));
        } else {
            ToastHelper.getInstance().show("报名失败！");
        }
    }
}
