/*
 * Form for a new-year submission: the user picks one of the items loaded from newYearPath, takes a
 * photo or video or chooses a gallery image, types a name and submits. requestData loads the items
 * into a four-column grid with the first one preselected. click, onActivityResult and showPreview
 * collect the media, keeping one file path in filePath and a second path in videoThumb's tag.
 * uploadFile posts both files and the name to newYearPath plus selectedId; on success it opens
 * NewYearProgressWebActivity with the returned link and closes this screen.
 */
package com.app.ui.activity.newyear;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.model.AppModel;
import upload.UploadResult;

import app.ui.yearlist.YearListAdapter;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dialog.CameraOrPictureSelectDialog;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.List;

import compress.CompressListener;
import compress.ImageCompressor;

import files.UriUtil;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class NewYearSendActivity extends BaseActivity<List<AppModel>>
        implements SuperBaseAdapter.SpanSizeProvider, SuperBaseAdapter.OnItemClickListener<AppModel>
{
    private RelativeLayout selectLayout;
    /**
     * Its tag holds the second upload path. A null tag means nothing is chosen, so the submit
     * button opens the picker instead of uploading.
     */
    private ImageView videoThumb;
    private Button submitButton;
    private EditText nameEdit;
    //图片文件路径
    private String filePath;
    //选择的id
    private int selectedId;
    //对话框
    private ProgressDialog uploadDialog;
    //列表
    private SuperRecyclerView recyclerView;
    private YearListAdapter itemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.new_year_send_layout;
    }

    @Override
    protected String getTitleText()
    {
        return null;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position)
    {
        // Every item spans one of the grid's four columns.
        return 1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        //背景处理
        AppUtils.scaleViewHeight(findViewById(R.id.bg_id), 1334, 750, AppUtils.getScreenWidth());
        videoThumb   = (ImageView) findView(R.id.year_video_select_id);
        selectLayout = (RelativeLayout) findView(R.id.year_video_select_root_id);
        submitButton    = (Button) findView(R.id.year_bt_id);
        nameEdit  = (EditText) findView(R.id.year_edit_name_id);

        requestData();
    }

    @Override
    protected void requestData()
    {

        RxHttp.get(ApiUrls2.newYearPath)
                .toObservableResponseList(AppModel.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onItemsLoaded,this::onLoadError);

        super.requestData();
    }

    @Override
    public void click(View view)
    {
        int id = view.getId();
        if (id == R.id.year_bt_id) {
            if (videoThumb.getTag() == null) {
                showPickerDialog();
                return;
            }
            String name = nameEdit.getText().toString();
            if (StringUtils2.isEmpty(name)) {
                ToastHelper.getInstance().show("请输入姓名！");
                return;
            }
            this.uploadFile(name);
        } else if (id == R.id.year_reset_select_id) {
            // Reset hides the preview and clears the tag, returning the button to its "开始拍摄" role.
            // filePath keeps its old value until the next pick overwrites it.
            selectLayout.setVisibility(View.INVISIBLE);
            videoThumb.setTag(null);
            submitButton.setText("开始拍摄");
        }
        super.click(view);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker returns null data; the early return also skips
        // super.onActivityResult.
        if (data == null)
            return;
        if (requestCode == 101 || requestCode == 102) {

            // Request 101 reads the "path" and "url" extras that NewsYearCameraActivity puts in
            // its result. For a photo both hold the saved image; for a video, "path" is the saved
            // frame and "url" the video.
            if (requestCode == 101) {
                //拍摄
                filePath = data.getStringExtra("path");
                showPreview(data.getStringExtra("url"));

            } else {
                //图库上传
                try {
                    filePath = UriUtil.getPathFromUri(this, data.getData()).toString();
                    // Gallery images are compressed with max size 200. The preview appears only in
                    // onSuccess, where filePath is replaced by the compressed file, so a failed
                    // compression or path lookup shows no new preview.
                    ImageCompressor.with(this)
                            .setMaxSize(200)
                            .load(filePath)
                            .setListener(new CompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    filePath = file.getAbsolutePath();
                                    showPreview(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            })
                            .start();

                } catch (Exception e) {
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPickerDialog() {
        CameraOrPictureSelectDialog dialog = new CameraOrPictureSelectDialog();
        dialog.setOnOptionSelectedListener(new CameraOrPictureSelectDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int i) {
                dialog.dismiss();
                // The camera screen is started through the base helper; any other option opens the
                // system picker for images with request code 102.
                if (i == R.id.select_camera_id) {
                    //拍摄
                    startActivityForResultOf(new Intent(), NewsYearCameraActivity.class);
                } else {
                    //相册
                    Intent openAlbumIntent = new Intent();
                    openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    openAlbumIntent.setType("image/*");
                    startActivityForResult(openAlbumIntent, 102);
                }

            }
        });
        dialog.show(getSupportFragmentManager(), "select");
    }

    /**
     * The image shown always comes from filePath and the argument only becomes the tag, so for
     * gallery picks the tag and filePath name the same file.
     */
    private void showPreview(String thumb) {

        //显示封面
        ThisAppApplication.showImageAuto(filePath, videoThumb);
        selectLayout.setVisibility(View.VISIBLE);
        videoThumb.setTag(thumb);
        submitButton.setText("提交");
    }

    /**
     * 上传图片
     */
    private void uploadFile(String name) {
        showUploadDialog();
        // Form post to newYearPath followed by selectedId, e.g. id 7 appends "7"; both files go
        // under the same "file" key. The "upload_file" tag lets the dialog's cancel listener abort
        // it.
        RxHttp.postForm(ApiUrls2.newYearPath+selectedId)
                .tag("upload_file")
                .add("file", new File(filePath))
                .add("file", new File((String) videoThumb.getTag()))
                .add("name",name)
                .toObservableResponse(UploadResult.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onUploadSuccess,this::onUploadError);

    }
    private void onUploadSuccess(UploadResult uploadResult) throws Throwable
    {
        //提示上传成功，转到web页面
        dismissUploadDialog();
        ToastHelper.getInstance().show("提交成功！");

        Intent intent=new Intent();
        // The link goes out under "id", the extra NewYearProgressWebActivity reads as its page
        // URL.
        intent.putExtra("id",uploadResult.getLink());
        startActivityWithIntent(intent,NewYearProgressWebActivity.class);
        NewYearSendActivity.this.finish();

    }
    private void onUploadError(Throwable throwable) throws Throwable
    {
        dismissUploadDialog();
        this.showError(throwable);
    }
    private void showUploadDialog() {
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setMessage("正在提交，请稍候！");
        // Only the back key can cancel the dialog, and cancelling aborts the request tagged
        // "upload_file".
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RxHttpPlugins.cancelAll("upload_file");
                ToastHelper.getInstance().show("取消了上传");
            }
        });
        uploadDialog.show();
    }

    private void dismissUploadDialog() {
        // Guard so a success or error after the dialog is gone does nothing.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * 加载列表项
     *
     * @param list
     * @throws Throwable
     */
    private void onItemsLoaded(List<AppModel> list) throws Throwable {
        this.dismissProgressDialog();
        // An empty list builds no grid and leaves selectedId at 0.
        if (list.size() == 0)
            return;
        //有数据
        list.get(0).setSelect(true);
        selectedId = list.get(0).getId();
        setupRecycler(list);

    }

    /**
     * 读取内容异常
     *
     * @param throwable
     * @throws Throwable
     */
    private void onLoadError(Throwable throwable) throws Throwable {
        //显示错误
        this.showError(throwable);
    }

    /**
     * 列表
     *
     * @param list
     */
    private void setupRecycler(List<AppModel> list)
    {
        //创建分类列表
        recyclerView = (SuperRecyclerView) this.findView(R.id.year_recycle_id);
        itemAdapter = new YearListAdapter(this);

        //设定Provider
        itemAdapter.setSpanSizeProvider(this);
        //Layout
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        //固定大小
        recyclerView.setHasFixedSize(true);
        //设置Adapter
        recyclerView.setAdapter(itemAdapter);
        // Refresh and load-more are off since the list is loaded once.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        itemAdapter.setOnItemClickListener(NewYearSendActivity.this);
        // The first item arrives already marked selected, matching selectedId.
        itemAdapter.addData(list);



    }

    @Override
    public void onItemClick(View view, AppModel appModel, int position)
    {
        // Tapping the already selected item changes nothing.
        if(appModel.isSelect()){
            //选择了同样的
            return;
        }

        //全部取消
        List<AppModel> list=itemAdapter.getData();
        for(int i=0;i<list.size();i++)
        {
            boolean select=list.get(i).isSelect();
            list.get(i).setSelect(false);
            if(select)
            {
                // Adapter positions are one past the list index, so both notify calls add 1;
                // position itself is used as the list index.
                itemAdapter.notifyItemChanged(i+1);
            }
        }
        selectedId=list.get(position).getId();
        list.get(position).setSelect(true);
        itemAdapter.notifyItemChanged(position+1);
    }
}
