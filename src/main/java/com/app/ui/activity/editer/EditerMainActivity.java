/*
 * Shows an editor's page: a header with logo, description and follower count, two tabs for
 * released and waiting news, and a paged list of that editor's news loaded from the editor
 * endpoint. initViews registers with EventBus, installs a ColumnAdapter, requests the header and
 * starts the first list load; a tab click changes tabType, recolors both tab rows and reloads.
 * Tapping an item opens it by type, while its child view opens an operation dialog whose choice
 * edits, deletes or toggles recommendation for the item at selectedIndex. A cropped face image is
 * uploaded, and its returned URL is then saved as the new logo.
 */
package com.app.ui.activity.editer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.fragment.dialog.EditorOprationDialog;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import entity.LogoInfo;
import news.NewsEntity;

import java.io.File;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import app.util2.ToastHelper;
import app.util2.ViewUtils;

import model.EditorHeader;

import app.skin.theme.SkinManager;

import column.ColumnAdapter;

import app.net.JsonUtils;

import app.analytics.ClickTracker;

import files.BitmapUtils;
import files.UriUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class EditerMainActivity extends RecyclerViewBaseRefreshActivity<NewsEntity> implements SuperBaseAdapter.OnChildClickCallback, View.OnClickListener {

    /**
     * Adapter position of the item whose operation dialog was last opened; handleOperation,
     * sendNewsAction and onActionResult all read the item at this index, and only onItemChildClick
     * sets it.
     */
    private int selectedIndex;
    /**
     * 0 selects the released list and 1 the waiting list; it picks the URL in requestData and how
     * onItemClick opens an item.
     */
    private int tabType;
    /**
     * Looked up lazily by setErrorVisible on first use.
     */
    private LinearLayout errorLayout;
    private TextView headerTitleView;
    /**
     * Kept from addHeaderViews so an uploaded logo can be redrawn into it; it stays null until the
     * header request succeeds.
     */
    private ImageView userFaceView;

    /**
     * Starts a reload and then switches the page to status 3. This is also used for the first load
     * from initViews.
     */
    @Override
    protected void onEmptyLayoutClick() {
        onRefresh();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editer_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so PhotoItem events reach
        // onEventMainThread only while the activity is alive.
        EventBus.getDefault().register(this);
        // The field is assigned before super.initViews, so it already holds the ColumnAdapter
        // when the base setup runs.
        adapter = new ColumnAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ScrollView scrollView = new ScrollView(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Positions 0 and 1 are the two header views added in addHeaderViews; once the
                    // first visible position is 2 or more the editor_click_buttom1_id view is
                    // shown, otherwise it is hidden.
                    if (linearLayoutManager.findFirstVisibleItemPosition() > 1)
                        findViewById(R.id.editor_click_buttom1_id).setVisibility(View.VISIBLE);
                    else
                        findViewById(R.id.editor_click_buttom1_id).setVisibility(View.GONE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnChildClickCallback(this);

        // The header and list requests run side by side; the header views are added to the adapter
        // whenever the header response arrives.
        requestHeaderInfo();
        onEmptyLayoutClick();

    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.editor_main_fb_click_id:
            case R.id.editor_main_fb1_click_id:
                // Both tab rows map to the same tabType; clicking the already selected tab returns
                // before super.click, so nothing reloads.
                if (tabType == 0) return;
                tabType = 0;
                refreshTabColors();
                break;
            case R.id.editor_main_cl_click_id:
            case R.id.editor_main_cl1_click_id:
                if (tabType == 1) return;
                tabType = 1;
                refreshTabColors();
                break;
            case R.id.app_title_right_root: {
                startActivityByClass(NewEditorMainActivity.class);
                break;
            }
        }
        super.click(v);
    }

    @Override
    public void onItemClick(View view, NewsEntity data, int position) {
        // Released items open through AppHelper.openByType with the item type and its id as a
        // string; waiting items open a preview chosen by type: 70 goes to EditerPreviewActivity
        // with type 1 so it fetches the post by id, 71 to the atlas preview, and any other type to
        // the video preview.
        if (tabType == 0)
            AppHelper.openByType(((ColumnAdapter) adapter).getItem(position).getType(), "" + ((ColumnAdapter) adapter).getItem(position).getId(), this, false);
        else {
            Intent intent = new Intent();
            intent.putExtra("id", ((ColumnAdapter) adapter).getItem(position).getId());
            int itemType = ((ColumnAdapter) adapter).getItem(position).getType();
            if (itemType == 70) {
                intent.putExtra("type", 1);
                startActivityWithIntent(intent, EditerPreviewActivity.class);
            } else if (itemType == 71) {
                startActivityWithIntent(intent, EditorPreviewAtlasActivity.class);
            } else {
                startActivityWithIntent(intent, EditorPreviewVedioActivity.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are dropped before super.onActivityResult is reached.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (1001 == requestCode) {//相册
            // Both picker paths crop into the same userface file with request code 1003, so the
            // crop result comes back through the last branch and that file is uploaded.
            BitmapUtils.cropImage(this, 1003,
                    UriUtil.getPath(this, data.getData()).toString(), BitmapUtils.getImageFile("userface").toString(), 360, 360, 360);
        } else if (1002 == requestCode) {//拍照
            BitmapUtils.cropImageFile(this, 1003, BitmapUtils.getImageFile("userface").toString(), 360, 360, 360);
        } else if (1003 == requestCode) {
            uploadUserFace(BitmapUtils.getImageFile("userface"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // click handles the tab and title buttons first; ClickTracker records the click
        // afterwards.
        click(v);
        ClickTracker.trackViewClick(v);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private EditorOprationDialog operationDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Only PhotoItem events whose position is 9022 reload the list; all others are ignored.
        if (event.position == 9022) onRefresh();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        selectedIndex = position;
        int examine = ((ColumnAdapter) this.adapter).getItem(position).getExamine();
        int recommend = ((ColumnAdapter) this.adapter).getItem(position).getRecommend();
        int type = ((ColumnAdapter) this.adapter).getItem(position).getType();
        // Maps the item's state to a mode: recommended and examine of 1 or more gives 0, not
        // recommended with examine of 1 or more gives 1, examine 0 gives 2, examine -1 gives 3.
        // For example recommend 0 and examine 2 gives 1; a combination matching no branch, such as
        // examine -2, keeps 0.
        int operationType = 0;
        if (recommend == 1 && examine >= 1) {
            operationType = 0;
        } else if (recommend == 0 && examine >= 1) {
            operationType = 1;
        } else if (examine == 0) {
            operationType = 2;
        } else if (examine == -1) {
            operationType = 3;
        }
        showOperationDialog(operationType, type);
    }


    private void refreshTabColors() {
        // Without the header there is nothing to recolor, and the method returns before the
        // reload, so a tab switch before the header request succeeds changes tabType only.
        if (adapter.getHeaderLayout() == null) return;
        TextView fbView = ViewUtils.findView(adapter.getHeaderLayout(), R.id.editor_main_fb_click_id);
        TextView clView = ViewUtils.findView(adapter.getHeaderLayout(), R.id.editor_main_cl_click_id);
        TextView fbView1 = findView(R.id.editor_main_fb1_click_id);
        TextView clView1 = findView(R.id.editor_main_cl1_click_id);
        // The selected tab gets default_red_color and the other skin_day_column_list_txt_color, in
        // both the header row and the activity's own copy of the tabs.
        if (tabType == 0) {
            fbView.setTextColor(getResources().getColor(R.color.default_red_color));
            clView.setTextColor(getResources().getColor(R.color.skin_day_column_list_txt_color));

            fbView1.setTextColor(getResources().getColor(R.color.default_red_color));
            clView1.setTextColor(getResources().getColor(R.color.skin_day_column_list_txt_color));
        } else {
            fbView.setTextColor(getResources().getColor(R.color.skin_day_column_list_txt_color));
            clView.setTextColor(getResources().getColor(R.color.default_red_color));

            fbView1.setTextColor(getResources().getColor(R.color.skin_day_column_list_txt_color));
            clView1.setTextColor(getResources().getColor(R.color.default_red_color));
        }
        // Reloads the list so it matches the newly selected tab.
        onRefresh();
    }

    @SuppressLint("CheckResult")
    private void uploadUserFace(File file) {
        // Posts the file as form part file1 and expects a list of strings, whose first entry
        // onUploadSuccess takes as the new logo URL.
        RxHttp.postForm(ApiUrls2.UPLOAD_URL)
                .addFile("file1", file)
                .toObservableResponseList(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    onUploadSuccess(s);
                }, throwable -> {
                    onUploadError(throwable);
                });
        // Both result handlers dismiss this progress dialog.
        showProgressDialog();
    }

    private void addHeaderViews(EditorHeader header) {
        // Inflated without a parent because the adapter, not the activity layout, hosts these
        // header views.
        View headerView = LayoutInflater.from(this).inflate(R.layout.melnefen_headline_item_top_layout, null);
        View clickHeaderView = LayoutInflater.from(this).inflate(R.layout.editor_main_click_header_layout, null);
        headerView.findViewById(R.id.headline_item_top_title_id).setOnClickListener(this);
        headerView.findViewById(R.id.comment_user_face_id).setOnClickListener(this);
        clickHeaderView.findViewById(R.id.editor_main_cl_click_id).setOnClickListener(this);
        clickHeaderView.findViewById(R.id.editor_main_fb_click_id).setOnClickListener(this);
        clickHeaderView.setVisibility(View.VISIBLE);
        userFaceView = ViewUtils.findView(headerView, R.id.comment_user_face_id);
        SkinManager.getInstance().applySkin(headerView);
        SkinManager.getInstance().applySkin(clickHeaderView);
        headerTitleView = ViewUtils.findView(headerView, R.id.headline_item_top_title_id);
        TextView sourceView = ViewUtils.findView(headerView, R.id.headline_item_top_gz_id);
        ThisAppApplication.showImageCover(header.getLogo(), userFaceView);
        headerTitleView.setText(header.getDescription());
        // Follower count followed by the suffix 人关注, so a count of 25 shows 25人关注.
        sourceView.setText(header.getFollowCount() + "人关注");
        // Added in this order, the info header sits at position 0 and the tab row at position 1,
        // which is why onActionResult offsets list indexes by 2.
        adapter.addHeaderView(headerView);
        adapter.addHeaderView(clickHeaderView);
    }

    private void showOperationDialog(int operationType, int type) {
        // The dialog and its listener are created once and reused for every item; handleOperation
        // reads selectedIndex when a choice arrives, not when the dialog opened.
        if (operationDialog == null) {
            operationDialog = new EditorOprationDialog();
            operationDialog.setOnOperationListener(new EditorOprationDialog.OnOperationListener() {
                @Override
                public void onOperation(int operation) {
                    handleOperation(operation);
                }

            });
        }
        operationDialog.show(getSupportFragmentManager().beginTransaction(), "opreation");
    }

    private void handleOperation(int operation) {
        // Operation 0 opens NewEditorMainActivity with the item's id and type 1 to edit it; every
        // other value goes to sendNewsAction.
        if (operation == 0) {//编辑
            Intent intent = new Intent();
            intent.putExtra("id", ((ColumnAdapter) adapter).getItem(selectedIndex).getId());
            intent.putExtra("type", 1);
            startActivityWithIntent(intent, NewEditorMainActivity.class);
        } else {
            sendNewsAction(operation);
        }
    }

    private void sendNewsAction(int operation) {
        String url = ApiUrls2.EDITOR_URL + "/news/";
        BaseRxHttp postEntityParam = null;
        // Operations 2 and 3 send a GET to the item's recommend path and any other value sends a
        // DELETE to the item path; for id 42 the URLs end in /news/42/recommend and /news/42.
        if (operation == 2 || operation == 3) {//切换推荐状态
            postEntityParam = RxHttp.get(url + ((ColumnAdapter) adapter).getItem(selectedIndex).getId() + "/recommend");
        } else {
            postEntityParam = RxHttp.deleteJson(url + ((ColumnAdapter) adapter).getItem(selectedIndex).getId());
        }
        postEntityParam.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    onActionResult(operation, s);
                }, throwable -> {
                    onActionError(throwable);
                });

    }

    private void requestHeaderInfo() {
        RxHttp.get(ApiUrls2.EDITOR_URL)
                .toObservableResponse(EditorHeader.class)
                .to(RxLife.toMain(this))
                .subscribe(editorHeader -> {
                    onHeaderLoaded(editorHeader);
                }, throwable -> {
                    onHeaderError(throwable);
                    showError(throwable);
                });
    }

    @SuppressLint("CheckResult")
    private void updateLogo(LogoInfo logoInfo) {
        // Sends the LogoInfo fields as a JSON body in a PUT to the editor endpoint.
        RxHttp.putJson(ApiUrls2.EDITOR_URL)
                .addAll(JsonUtils.toJson(logoInfo))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    onLogoUpdated(s);
                }, throwable -> {
                    onLogoUpdateError(throwable);
                });
    }

    private void onUploadSuccess(List<String> s) throws Throwable {
        dismissProgressDialog();
        // An empty list leaves the logo unchanged; otherwise the first URL is saved through
        // updateLogo and redrawn into userFaceView one second later.
        if (!s.isEmpty()) {
            LogoInfo logoInfo = new LogoInfo();
            logoInfo.setLogo(s.get(0));
            new Handler().postDelayed(() -> ThisAppApplication.refreshImage(s.get(0), userFaceView), 1000);
            updateLogo(logoInfo);
        }
    }

    private void onUploadError(Throwable throwable) throws Throwable {
        dismissProgressDialog();
        showError(throwable);
    }

    private static void onLogoUpdated(String s) throws Throwable {
        ToastHelper.getInstance().show("修改成功,等待审核！");
    }

    private void onLogoUpdateError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onActionResult(int operation, String s) throws Throwable {
        if (operation == 2 || operation == 3) {//切换推荐状态
            // Flips the local recommend flag without reloading: 0 becomes 1 and any other value
            // becomes 0.
            if (((ColumnAdapter) adapter).getItem(selectedIndex).getRecommend() == 0)
                ((ColumnAdapter) adapter).getItem(selectedIndex).setRecommend(1);
            else ((ColumnAdapter) adapter).getItem(selectedIndex).setRecommend(0);
            //列表前有两个头部视图
            adapter.notifyItemChanged(selectedIndex + 2);
        } else if (operation == 1) {//删除
            // Deletion reloads the whole list rather than removing one row.
            onRefresh();
            ToastHelper.getInstance().show("删除成功，等待审核！");
        }
    }

    private void onActionError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onHeaderLoaded(EditorHeader editorHeader) throws Throwable {
        // showState(0) switches the page to its content state once the header arrives.
        showState(0);
        addHeaderViews(editorHeader);
        new Handler().postDelayed(() -> setTitleText(editorHeader.getName()), 500);
    }

    private static void onHeaderError(Throwable throwable) throws Throwable {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void requestData() {
        String url = ApiUrls2.EDITOR_URL + "/news";

        // On tab 1, for example, the request goes to EDITOR_URL/news/wait followed by
        // getPageParams(0).
        if (tabType == 0) url = url + "/release";
        else url = url + "/wait";

        RxHttp.get(url + getPageParams(0))
                .toObservableResponseList(NewsEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(newsEntities -> {
                    onListLoaded3(newsEntities);
                }, throwable -> {
                    onListError(throwable);
                });

    }

    private void onListLoaded3(List<NewsEntity> newsEntities) throws Throwable {
        // Both the refresh and the load-more indicators are stopped, whichever one started this
        // load.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // On a refresh the old rows are cleared and the error layout is shown only when the new
        // page has no entries.
        if (isRefreshing) {
            if (newsEntities.size() == 0) {
                setErrorVisible(true);
            } else {
                setErrorVisible(false);
            }
            adapter.clearData();
        }
        if (newsEntities != null)
            if (newsEntities.size() > 0) {
                if (isRefreshing) adapter.clearData();
                isRefreshing = true;
                // A page shorter than pageSize marks the end of paging; getItemCount is read
                // before addData, so the fewer-than-10 check that turns off load-more does not
                // count this page.
                if (newsEntities.size() < pageSize) {
                    recyclerView.setNoMore(true);
                    if (adapter.getItemCount() < 10)  //如果item小于一屏则不显示没有更多数据
                        recyclerView.setLoadMoreEnabled(false);
                } else {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadMoreEnabled(true);
                }
                adapter.addData(newsEntities);
            } else {
                // An empty page also ends paging, with the same fewer-than-10 check.
                recyclerView.setNoMore(true);
                if (adapter.getItemCount() < 10)  //如果item小于一屏则不显示没有更多数据
                    recyclerView.setLoadMoreEnabled(false);
            }
    }

    private void onListError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void setErrorVisible(boolean visible) {
        if (errorLayout == null) {
            errorLayout = findView(R.id.ed_error_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorLayout.getLayoutParams();
            // The margin is set once, on first lookup, to a quarter of the screen height; a 2000
            // px screen gives 500.
            layoutParams.bottomMargin = AppUtils.getScreenHeight() / 4;
        }
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
