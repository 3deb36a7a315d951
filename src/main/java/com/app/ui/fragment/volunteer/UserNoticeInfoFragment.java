/*
 * Lists the users who have read, or have not read, a notice identified by the host intent's "id"
 * extra. readState picks the Read or Unread path, and the intent's "type" extra picks one of two
 * base URLs. Responses go to the base class's onLoadSuccess and onLoadError.
 */
package com.app.ui.fragment.volunteer;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.ActivityRecyclerViewRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.UserProfile;

import app.adapter.LikeUserAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserNoticeInfoFragment extends ActivityRecyclerViewRefreshFragment<UserProfile> {

    /**
     * 0 selects the Read list and any other value the Unread list; set it before the first
     * request.
     */
    private int readState;

    public UserNoticeInfoFragment() {
        setLayoutId(R.layout.activity_comment_layout);
    }

    @Override
    protected void init() {
        adapter = new LikeUserAdapter(getActivity());
        super.init();
        refreshLayout.disableWhenHorizontalMove(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adjustErrorHeight();
    }

    @Override
    protected void requestData() {
        {
            // 确定加载已读还是未读列表
            String url = ApiUrls2.NOTICE_READ_STATUS;
            // Example: type 1, id 42 and readState 0 give NOTICE_READ_STATUS_TYPE1/42/Read
            // followed by buildQuery(0). Any other type uses NOTICE_READ_STATUS.
            int type = getActivity().getIntent().getIntExtra("type", 0);
            if (type == 1) {
                url = ApiUrls2.NOTICE_READ_STATUS_TYPE1;
            }
            int id = getActivity().getIntent().getIntExtra("id", 0);
            if (readState == 0) {
                url = url + "/" + id + "/Read" + buildQuery(0);
            } else {
                url = url + "/" + id + "/Unread" + buildQuery(0);
            }
            RxHttp.get(url)
                    .toObservableResponseList(UserProfile.class)
                    .to(RxLife.toMain(this))
                    .subscribe(res -> onNoticesLoaded(res), e -> onNoticesError(e));
        }
    }

    private void onNoticesLoaded(List<UserProfile> res) throws Throwable {
        onLoadSuccess(res);
    }

    private void onNoticesError(Throwable e) throws Throwable {
        onLoadError(e);
    }

    @Override
    public void onReady() {
        // Does nothing while firstLoad is set. Otherwise onRetry shows the loading state and
        // refreshes before the base onReady runs.
        if (firstLoad) {
            return;
        }
        onRetry();
        super.onReady();
    }

    @Override
    protected void onRetry() {
        showErrorState(3);
        onRefresh();
        super.onRetry();
    }

    public void setReadState(int state) {
        readState = state;
    }

}
