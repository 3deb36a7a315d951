/*
 * Bottom sheet for starting new posts. onActivityCreated builds a two-column grid with a video
 * entry (platform type 1) and an article entry (type 3), fills a user header from UserManager,
 * then fetches the profile to refresh the draft count. Tapping a grid item closes the dialog and
 * routes by platform type, checking login and, for some types, a bound phone. It then opens an
 * activity or, for type 1, calls OnTypeSelectListener. The header and the draft label open the
 * user's main screen, cancel only closes, and every click is recorded. The host activity must be a
 * BaseActivity for the casts to hold.
 */
package com.app.ui.fragment.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.analytics.ClickTracker;
import app.poster.adapter.ShareItem;
import app.share.grid.ShareDialogAdapter;
import app.util2.AppHelper;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.bean.user.UserProfile;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.activity.freely.FreelySendVideoActivity;
import com.app.ui.activity.freely.FreelySendWToutiaoActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.user.UserBindingTelActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import app.network.ApiUrls;

public class FreelyAllSendDialog extends DialogBaseFragment implements View.OnClickListener {
    private View rootView;
    private ShareDialogAdapter adapter;
    private ByRecyclerView recyclerView;
    private OnTypeSelectListener listener;

    private void init(){
        recyclerView = rootView.findViewById(R.id.sheared_recy_id);
        // Full screen width from AppHelper, so the two grid columns split the screen between them.
        recyclerView.getLayoutParams().width = AppHelper.getScreenSize()[0];
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);

        adapter = new ShareDialogAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.shared_cancal_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_root_id).setOnClickListener(this);

        // Shows the user data UserManager already holds at once; loadUserInfo replaces the draft
        // count if the request succeeds.
        setupUserData(UserManager.getInstance().getUserType());

        loadUserInfo();
    }

    private void loadUserInfo(){

        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment, so onUserInfoLoaded can update views directly.
        RxHttp.get(ApiUrls.usersPath)
                .toObservableResponse(UserProfile.class)
                .to(RxLife.toMain(this))
                .subscribe(userProfile -> {
                    onUserInfoLoaded(userProfile);
                }, throwable -> {
                    // On failure the draft count from UserManager stays shown.
                });

    }

    /**
     * Stores the fetched drafts in UserManager and reads the count back, so the label shows
     * whatever UserManager computes. A count of 3, for example, appears as (3) at the end of the
     * label.
     */
    private void onUserInfoLoaded(UserProfile userProfile) {
        UserManager.getInstance().setDrafts(userProfile.getDrafts());
        ((TextView)rootView.findViewById(R.id.drafts_num_id)).setText(String.format("草稿箱(%d)", UserManager.getInstance().getDraftCount()));
    }

    /**
     * Closes the dialog first, then acts on the tapped item's platform type; a type with no case
     * only closes.
     */
    private void onItemClick(View view,int position){
        dismissDialog();
        int pt = adapter.getItemData(position).getPlatformType();
        switch (pt){
            // Logged-in users go straight to the video screen; anyone else is sent to login.
            case 4:
                if(UserManager.getInstance().isLoggedIn()){
                    ((BaseActivity)getActivity()).startActivityByClass(FreelySendVideoActivity.class);
                }else{
                    ((BaseActivity)getActivity()).openLoginActivity();
                }
                break;
            // Opening the article editor needs a login and a bound phone. With no bound phone, the
            // binding screen opens with type 0 instead of the editor.
            case 3:
                if(UserManager.getInstance().isLoggedIn()){
                    if(StringUtils2.isEmpty(UserManager.getInstance().getBoundPhone())){
                        Intent intent = new Intent();
                        intent.putExtra("type", 0);

                        ((BaseActivity)getActivity()).startActivityWithIntent(intent, UserBindingTelActivity.class);
                    }else {
                        ((BaseActivity)getActivity()).startActivityByClass(NewEditorMainActivity.class);
                    }
                }else{
                    ((BaseActivity)getActivity()).openLoginActivity();
                }
                break;
            case 0:
                if(UserManager.getInstance().isLoggedIn()){
                    ((BaseActivity)getActivity()).startActivityByClass(FreelySendWToutiaoActivity.class);
                }else{
                    ((BaseActivity)getActivity()).openLoginActivity();
                }
                break;
            // The only case that opens its screen without a login check.
            case 2:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ComplaintReleaseActivity.class);
                ((BaseActivity)getActivity()).startIntent(intent);
                break;
            // Same login and phone checks as type 3, but success calls the listener with 1 instead
            // of opening an activity; without a listener nothing more happens.
            case 1:
                if(UserManager.getInstance().isLoggedIn()){
                    String bnd = UserManager.getInstance().getBoundPhone();
                    if(StringUtils2.isEmpty(bnd)){
                        intent = new Intent();
                        intent.putExtra("type", 0);

                        ((BaseActivity)getActivity()).startActivityWithIntent(intent, UserBindingTelActivity.class);
                    }else {
                        if(listener!=null){
                            listener.onTypeSelected(1);
                        }
                    }
                }else{
                    ((BaseActivity)getActivity()).openLoginActivity();
                }
                break;
        }
    }

    private void setupUserData(int type){
        // Clears the adapter before adding entries, so a repeated call does not duplicate them.
        adapter.clear();

        List<ShareItem> shareItems = new ArrayList<>();
        ShareItem item = new ShareItem();
        item.setIcon(R.mipmap.special_send_video_icon);
        item.setName("发视频");
        item.setPlatformType(1);
        shareItems.add(item);
        item = new ShareItem();
        item.setIcon(R.mipmap.send_wz);
        item.setName("发文章");
        item.setPlatformType(3);
        shareItems.add(item);
        adapter.setNewData(shareItems);
        // Attached after the data is set; clicks go to onItemClick with the item's position in
        // this list.
        setItemClickListener();

        ThisAppApplication.showImageWithPlaceholder(UserManager.getInstance().getFaceUrl(),
                (ImageView) rootView.findViewById(R.id.comment_user_face_id),
                R.drawable.skin_user_center_face);
        ((TextView)rootView.findViewById(R.id.user_name_id)).setText(UserManager.getInstance().getUserName());
        ((TextView)rootView.findViewById(R.id.drafts_num_id)).setText(String.format("草稿箱(%d)", UserManager.getInstance().getDraftCount()));

        // The draft label shares onClick with the cancel button and the header.
        rootView.findViewById(R.id.drafts_num_id).setOnClickListener(this);
    }

    private void setItemClickListener(){
        recyclerView.setOnItemClickListener((view, position) -> onItemClick(view, position));
    }

    public void dismissDialog(){
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        init();

        super.onActivityCreated(savedInstanceState);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shared_cancal_id:
                dismissDialog();
                break;
            // Opens the user's main screen with pos 4 when logged in, or login otherwise; the
            // dialog closes either way.
            case R.id.drafts_num_id:

                if (UserManager.getInstance().isLoggedIn()){
                    Intent intent = new Intent();
                    intent.putExtra("pos", 4);
                    ((BaseActivity)getActivity()).startActivityWithIntent(intent, FreelyUserMainActivity.class);
                }else
                    ((BaseActivity)getActivity()).openLoginActivity();

                dismissDialog();
                break;

            case R.id.user_root_id:

                if (UserManager.getInstance().isLoggedIn())
                    ((BaseActivity)getActivity()).startActivityByClass(FreelyUserMainActivity.class);
                else
                    ((BaseActivity)getActivity()).openLoginActivity();

                dismissDialog();
                break;
        }
        // Recorded after the switch, for every clicked view including ones with no case.
        ClickTracker.trackClick(v);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.freely_all_send_dialog, container, false);

        // Sets the window up as a bottom sheet: no title, transparent background, closes on an
        // outside tap and animates with the popupAnimation style.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();

        window.setWindowAnimations(R.style.popupAnimation); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        return rootView;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectListener{
        void onTypeSelected(int type);
    }
}
