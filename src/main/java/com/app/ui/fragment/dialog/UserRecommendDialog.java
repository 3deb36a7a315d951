/*
 * Dialog for choosing a recommender from a supplied list, or for viewing one already stored for
 * the user. setRecommendList must be called before the view is created, because the dropdown reads
 * the list when it is first built. With no stored recommender, onActivityCreated builds the
 * dropdown without showing it. Tapping the selector then shows it under the selector, and picking
 * a row records its name and ID; a free-text field appears only for ID 0. With a stored
 * recommender, the selector and cancel button are hidden and OK just closes. Confirm checks the
 * selection and passes a name and ID to RecommendSelectListener.
 */
package com.app.ui.fragment.dialog;

import app.skin.theme.SkinManager;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SearchPopupAdapter;
import app.analytics.ClickTracker;
import user.UserManager;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import com.app.bean.user.ContactRemark;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

public class UserRecommendDialog extends DialogBaseFragment implements View.OnClickListener {
    View rootView;
    private LinearLayout rootLayout;
    private TextView selectTextView;
    private TextView titleView;
    private SearchPopupAdapter adapter;
    private SuperRecyclerView listView;
    private PopupWindow popupWindow;
    private EditText editText;
    private List<ContactRemark> recommendList;
    /**
     * -1 means nothing picked yet; 0 means the user types a name; any other value is the picked
     * row's ID.
     */
    private int selectedId = -1;
    private RecommendSelectListener callback;

    /**
     * Builds the popup only once and reuses it. A null anchor only builds it; a real anchor
     * refreshes the adapter and shows the popup below the anchor.
     */
    private void showRecommendPopup(View relativeView) {
        if (popupWindow == null) {
            View mPopupView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.include_recycler_refresh_layout, null);
            adapter = new SearchPopupAdapter(getActivity());
            listView = (SuperRecyclerView) mPopupView.findViewById(R.id.view_holder);
            listView.setRefreshEnabled(false);
            listView.setLoadMoreEnabled(false);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.setAdapter(adapter);
            // The shared list layout has an error view, which is hidden here so only the list
            // shows.
            mPopupView.findViewById(R.id.error_layout).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Cap the list at five rows when there are more entries
            int listViewHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (recommendList != null && recommendList.size() > 5) {
                // Five rows of space_35 plus one space_12; e.g. with 35 px rows and 12 px padding
                // this is 175 + 12 = 187 px.
                listViewHeight = getResources().getDimensionPixelOffset(R.dimen.space_35) * 5 + getResources().getDimensionPixelOffset(R.dimen.space_12);
            }
            // Two-thirds of the screen, as set for the panel in initViews, minus twice space_12.
            // For example, a 1080 px screen with 12 px gives 720 - 24 = 696 px. The int cast
            // truncates any fraction of the dimension.
            popupWindow = new PopupWindow(mPopupView, AppUtils.getScreenWidth() / 3 * 2 - (int) (getResources().getDimension(R.dimen.space_12)) * 2,
                    listViewHeight);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            // A background together with outside-touchable and focusable lets a touch outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Entries are added to the adapter only when the popup is first built.
            adapter.addData(recommendList);
            adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<ContactRemark>() {
                @Override
                public void onItemClick(View v, ContactRemark model, int position) {
                    // ID 0 is the entry for typing a name, so the text field is shown only for
                    // that entry.
                    if (model.getID() == 0) {
                        editText.setVisibility(View.VISIBLE);
                    } else {
                        editText.setVisibility(View.GONE);
                    }
                    selectTextView.setText(model.getName());
                    // Stored for onClick, which checks it and reports it.
                    selectedId = model.getID();
                    popupWindow.dismiss();
                }
            });

        }
        if (relativeView != null) {
            adapter.notifyDataSetChanged();
            popupWindow.showAsDropDown(relativeView);
        }
    }

    private void initViews() {
        rootView.findViewById(R.id.user_recommend_edit_select_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_recommend_buttom_cencal_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_recommend_buttom_ok_id).setOnClickListener(this);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.user_recommend_root_id);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // Integer steps: 1080 / 3 * 2 = 720 px for both the panel and its parent; the parent also
        // takes the full screen height.
        layoutParams.width = AppUtils.getScreenWidth() / 3 * 2;
        View rootRootLayout = rootView.findViewById(R.id.user_recommend_root_root_id);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) rootRootLayout.getLayoutParams();
        layoutParams2.width = AppUtils.getScreenWidth() / 3 * 2;
        layoutParams2.height = AppUtils.getScreenHeight();
        editText = (EditText) rootView.findViewById(R.id.user_recommend_edit_id);
        // With saving off, the field does not restore its text from instance state when the dialog
        // is recreated.
        editText.setSaveEnabled(false);
        titleView = (TextView) rootView.findViewById(R.id.user_recommend_title_id);
        selectTextView = (TextView) rootView.findViewById(R.id.user_recommend_edit_select_txt_id);
        SkinManager.getInstance().applySkin(rootView);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViews();
        // The stored recommender decides between choosing mode and read-only mode.
        String idName = UserManager.getInstance().getRecommender();

        if (StringUtils2.isEmpty(idName)) {
            // A null anchor builds the popup without showing it.
            showRecommendPopup(null);
        } else {
            // A recommender is already set: show it read-only
            rootView.findViewById(R.id.user_recommend_edit_select_id).setVisibility(View.GONE);
            rootView.findViewById(R.id.user_recommend_buttom_cencal_id).setVisibility(View.GONE);
            Button button = (Button) rootView.findViewById(R.id.user_recommend_buttom_ok_id);
            button.setText("确定");
            // Reuses the free-text field, disabled, to display the stored name.
            editText.setVisibility(View.VISIBLE);
            titleView.setText("我的推荐人");
            editText.setText(idName);
            editText.setEnabled(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_recommend_edit_select_id:
                showRecommendPopup(v);
                break;
            case R.id.user_recommend_buttom_cencal_id:
                dismiss();
                break;
            case R.id.user_recommend_buttom_ok_id:
                // A hidden cancel button marks read-only mode, in which OK only closes the dialog.
                if (rootView.findViewById(R.id.user_recommend_buttom_cencal_id).getVisibility() == View.GONE) {
                    dismiss();
                    break;
                }
                if (selectedId == -1) {
                    ToastHelper.getInstance().show("请选择推荐人信息！");
                    // Tracked here because the return skips the tracking call at the end.
                    ClickTracker.trackClick(v);
                    return;
                }
                // Only the typed-name entry needs text; list rows carry their own name.
                if (selectedId == 0 && StringUtils2.isEmpty(editText.getText().toString())) {
                    ToastHelper.getInstance().show("请填写推荐人信息！");
                    ClickTracker.trackClick(v);
                    return;
                }
                // For list rows, the name comes from the selector label; for ID 0, the typed text
                // replaces it.
                String name = selectTextView.getText().toString();
                if (selectedId == 0)
                    name = editText.getText().toString();
                if (callback != null)
                    callback.onRecommendConfirmed(name, selectedId);
                break;
        }
        ClickTracker.trackClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.user_recommend_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    public void setRecommendList(List<ContactRemark> recommendList) {
        this.recommendList = recommendList;
    }

    public interface RecommendSelectListener {
        void onRecommendConfirmed(String name, int id);
    }

    public void setCallback(RecommendSelectListener callback) {
        this.callback = callback;
    }
}
