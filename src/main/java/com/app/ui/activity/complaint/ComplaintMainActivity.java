/*
 * Runs the complaint form: it loads option lists from the "/Parameter" endpoint, lets the user
 * pick category, department, area and question type through one shared dialog, and optionally
 * attaches a photo from the camera or gallery. Each pick stores its ID in the tag of its TextView,
 * and the submit tap validates the fields and fills complaintForm from those tags and the text
 * boxes. With a photo, a background thread compresses it and Base64-encodes it into the form, then
 * messages handler; without one, the message is sent at once. The handler posts the form as
 * Base64-encoded JSON and finishes the screen on success.
 */
package com.app.ui.activity.complaint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.app.utils.NativeUtil;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.ui.common.ClickGuard;

import api.ApiUrls2;
import app.net.JsonUtils;
import app.network.ApiUrls;

import app.data.ConsultRequest;
import app.data.ImageAttachment;
import app.data.Region2;

import files.BitmapUtils;
import files.UriUtil;
import app.audio.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import app.util2.SoftKeyboardFixer;
import util.StringUtils2;
import app.util2.ToastHelper;

/**
 * 编辑投诉界面
 */
public class ComplaintMainActivity extends BaseActivity<List<List<Region2>>> {
    /**
     * Its tag holds the path of the chosen image; a non-null tag is what makes the submit tap
     * attach a photo.
     */
    private ImageView photoView;
    /**
     * Index order is category, department, area, question type. It stays null until the parameter
     * request succeeds, so picker taps do nothing before that.
     */
    private List<List<Region2>> optionLists;
    private ComplaintSelectDialog selectDialog;
    /**
     * Created on the first valid submit and reused afterwards, so a later tap overwrites the
     * fields of the same object; uploadImage adds the images from its own thread.
     */
    private ConsultRequest complaintForm;
    /**
     * Built with the activity on the main thread, so a message sent from the upload thread runs
     * submitComplaint on the main thread; the message contents are ignored.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            submitComplaint(complaintForm);
            super.handleMessage(msg);
        }
    };
    @Override
    protected String getTitleText() {
        return "我要投诉";
    }

    @Override
    public void click(View v) {
        int id = v.getId();
        // Only asks for permission; the camera opens from onPermissionResult once it is granted.
        if (id == R.id.complaint_select_click_id) {
            requestCameraPermissions();
        } else if (id == R.id.complain_item_fl_id) {
            // The index passed here comes back as requestType in the dialog listener, which maps
            // it to the TextView to update.
            if (optionLists != null) showSelectDialog(optionLists.get(0), 0);
        } else if (id == R.id.complain_item_wtlx_id) {
            if (optionLists != null) showSelectDialog(optionLists.get(1), 1);
        } else if (id == R.id.complain_item_area_id) {
            if (optionLists != null) showSelectDialog(optionLists.get(2), 2);
        } else if (id == R.id.complain_item_wt_id) {
            if (optionLists != null) showSelectDialog(optionLists.get(3), 3);
        } else if (id == R.id.complain_item_click_id) {
            // Repeated taps rejected by ClickGuard return before any validation or upload starts.
            if (!ClickGuard.isAllowed()) {
                return;
            }
            String name = ((EditText) findView(R.id.complain_item_name_id)).getText().toString();
            String tel = ((EditText) findView(R.id.complain_item_tel_id)).getText().toString();
            String title = ((EditText) findView(R.id.complain_item_title_id)).getText().toString();
            String content = ((EditText) findView(R.id.complain_item_content_id)).getText().toString();
            if (StringUtils2.isEmpty(name)) {
                ToastHelper.getInstance().show("请输入真实姓名");
                return;
            }
            if (StringUtils2.isEmpty(tel)) {
                ToastHelper.getInstance().show("请输入联系电话");
                return;
            }
            // Only the dialog listener sets these tags, so a null tag means the user never picked
            // that option; the order of the checks decides which toast appears first.
            if (findViewById(R.id.complain_item_wt_id).getTag()==null) {
                ToastHelper.getInstance().show("请选择问题类型");
                return;
            }
            if (findViewById(R.id.complain_item_fl_id).getTag()==null) {
                ToastHelper.getInstance().show("请选择行业分类");
                return;
            }
            if (findViewById(R.id.complain_item_wtlx_id).getTag()==null) {
                ToastHelper.getInstance().show("请选择部门");
                return;
            }
            if (findViewById(R.id.complain_item_area_id).getTag()==null) {
                ToastHelper.getInstance().show("请选择所在区域");
                return;
            }
            if (StringUtils2.isEmpty(title)) {
                ToastHelper.getInstance().show("请输入问题标题");
                return;
            }
            if (StringUtils2.isEmpty(content)) {
                ToastHelper.getInstance().show("请输入问题内容");
                return;
            }
            // Unboxes the IDs the selection listener stored; the earlier null checks ensure each
            // tag is present.
            int questionType=(Integer) ((TextView) findView(R.id.complain_item_wt_id)).getTag();

            int industry=(Integer) ((TextView) findView(R.id.complain_item_fl_id)).getTag();
            int department=(Integer) ( (TextView) findView(R.id.complain_item_wtlx_id)).getTag();
            int area=(Integer) ((TextView) findView(R.id.complain_item_area_id)).getTag();


            if (complaintForm==null) complaintForm=new ConsultRequest();
            complaintForm.setApp(2);
            complaintForm.setAreaid(area);
            complaintForm.setContent(content);
            complaintForm.setDepartmentid(department);
            complaintForm.setIndustryid(industry);
            complaintForm.setName(name);
            complaintForm.setQuestionType(questionType);
            complaintForm.setTel(tel);
            complaintForm.setTitle(title);

            // On an IOException the upload thread only prints the trace, so no message and no
            // submission follow in that case.
            if (photoView.getTag()!=null) uploadImage();
            else handler.sendEmptyMessage(0);

        }
        // The early returns above also skip this call, so the base class sees a submit tap only
        // when it gets past every check.
        super.click(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.complaints_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        photoView = (ImageView) findView(R.id.complaint_select_img_id);
        requestData();
        // With a null list this only creates the dialog and registers its listener; nothing is
        // shown.
        showSelectDialog(null,0);
    }

    private void showSelectDialog(List<Region2> vs,int index){
        if(selectDialog==null){
            selectDialog=new ComplaintSelectDialog();
            selectDialog.setOnComplaintSelectListener(new ComplaintSelectDialog.OnComplaintSelectListener() {
                @Override
                public void onComplaintSelected(int whichItem, Region2 data, int requestType) {
                    TextView view=null;
                    // requestType 3, and any value other than 0 to 2, updates the question-type
                    // view.
                    if(requestType==0) {view=(TextView) findView(R.id.complain_item_fl_id);}//分类
                    else if(requestType==1) {view=(TextView) findView(R.id.complain_item_wtlx_id);}//部门
                    else if(requestType==2) {view=(TextView) findView(R.id.complain_item_area_id);}//区域
                    else {view=(TextView) findView(R.id.complain_item_wt_id);}//问题
                    view.setText(data.getName());
                    // The submit tap reads this ID back; text and tag always change together.
                    view.setTag(data.getID());

                }
            });
        }
        if(vs!=null){
            selectDialog.showWithComplaints(getSupportFragmentManager(),"SELECT"+index,vs,index);
        }



    }

    @Override
    protected void onPermissionResult(String permission, boolean isOk) {
        if (isOk) {
            // The codes match the branches in onActivityResult: 1001 for the gallery and 1002 for
            // the camera.
            File file = BitmapUtils.createTempFile("poto");
            BitmapUtils.openCamera(this, 1002, 1001, file);
        } else {
            ToastHelper.getInstance().show(permission);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        // Cancelled or failed results leave the current photo and tag as they were.
        if (resultCode != RESULT_OK) return;
        if (1001 == requestCode) {//选择相册
            Uri uri = data.getData();
            // A content Uri has no file path: UriUtil gives the readable path or a copy of it.
            String path = UriUtil.getPath(this, uri);
            if (path != null) file = new File(path);
        } else if (1002 == requestCode) {//拍照
            // The camera result is not taken from the Intent; the image is found by asking
            // createTempFile for the same "poto" file that onPermissionResult passed to the
            // camera.
            file = BitmapUtils.createTempFile("poto");
        }
        if (file != null) {
            photoView.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
            // uploadImage reads this path for decoding, for the output file name and for the
            // extension.
            photoView.setTag(file.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        // Attached in onStart and detached in onStop, so the keyboard listener is active only
        // while the screen is visible.
        SoftKeyboardFixer.getInstance(this).startListeningFor(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        SoftKeyboardFixer.getInstance(this).detach();
        super.onStop();
    }

    @Override
    protected void requestData() {
        // Expects a list of Region2 arrays. RxLife delivers the callbacks on the main thread and
        // ties them to this activity's lifecycle.
        RxHttp.get(ApiUrls2.baseUrl + "/Parameter")
                .toObservableResponseList(Region2[].class)
                .to(RxLife.toMain(this))
                .subscribe(this::onParameterLoaded, this::onParameterError);

        super.requestData();
    }

    private void onParameterLoaded(List lists) throws Throwable {
        dismissProgressDialog();
        // Only a response of exactly three arrays is used; any other size leaves optionLists
        // unchanged, which at first means null.
        if(lists!=null&&lists.size()==3){
            optionLists=new ArrayList<>();
            optionLists.add(Arrays.asList((Region2[]) lists.get(0)));//分类
            optionLists.add(Arrays.asList((Region2[]) lists.get(1)));//部门
            optionLists.add(Arrays.asList((Region2[]) lists.get(2)));//区域
            // The question-type list is built locally rather than loaded; its IDs 1 to 4 become
            // questionType on submit.
            List<Region2> wenti=new ArrayList<>();
            Region2 tsjb=new Region2(); Region2 xf=new Region2(); Region2 zxqz=new Region2(); Region2 jyxc=new Region2();
            tsjb.setName("投诉举报"); tsjb.setID(1);
            xf.setName("消费"); xf.setID(2);
            zxqz.setName("寻求帮助"); zxqz.setID(3);
            jyxc.setName("建言献策"); jyxc.setID(4);
            wenti.add(tsjb);wenti.add(xf);wenti.add(zxqz);wenti.add(jyxc);
            optionLists.add(wenti);
        }
    }

    private void onParameterError(Throwable error) throws Throwable {
        showError(error);
    }



    /**
     * Runs off the main thread. It clears the photo directory, decodes the chosen image as RGB_565
     * (2 bytes per pixel instead of 4 for ARGB_8888), writes a compressed copy at quality 90, then
     * decodes that copy and Base64-encodes it into a single attachment before messaging handler.
     */
    private void uploadImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File picture = null;
                try {
                    String photoDir = PhotoItem.photoDir;
                    // Emptied on each upload, so the directory holds only the file written by this
                    // run.
                    AppHelper.deleteRecursively(photoDir);
                    FileInputStream fileInputStream = new FileInputStream(new File((String) photoView.getTag()));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
                    fileInputStream.close();
                    if (bitmap == null) throw new IOException("decode failed");
                    File dir = new File(photoDir);
                    //目录不存在建立目录
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The compressed copy keeps the name derived from the original path.
                    picture = new File(dir, AppUtils.getFileName((String) photoView.getTag()));
                    NativeUtil.compressQuarter(bitmap, 90, picture.getAbsolutePath(), true);
                    bitmap.recycle();
                    ImageAttachment image=new ImageAttachment();
                    image.setImage(bitmapToBase64(BitmapFactory.decodeFile(picture.getAbsolutePath())));
                    image.setExt(FileUtils2.getExtension((String) photoView.getTag()));
                    List<ImageAttachment> imageAttachments=new ArrayList<>();
                    imageAttachments.add(image);

                    complaintForm.setImages(imageAttachments);

                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
    //将Bitmap转换成字符串
    private String bitmapToBase64(Bitmap bitmap){
        // A null bitmap, for example when the compressed file cannot be decoded, yields an empty
        // string.
        String result = "";
        byte[] bitmapBytes ;
        if (null != bitmap) {
            bitmapBytes = BitmapUtils.toBytes(bitmap);
            int length = bitmapBytes.length;
            result = Base64Decoder.encode(bitmapBytes, 0, length);
            // The bitmap is recycled here, so callers must not use it after this call.
            bitmap.recycle();
            System.gc();
        }
        return result;

    }


    private void submitComplaint(ConsultRequest complaint) {
        // The whole form, including image data that is already Base64, is serialized to JSON and
        // then Base64-encoded again as the request body.
        RxHttp.postBody(ApiUrls.BASE_URL + "sendts")
                .setBody(Base64Decoder.encodeString(JsonUtils.toJson(complaint)))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    private void onSubmitSuccess(String res) throws Throwable {
        ToastHelper.getInstance().show("投诉成功，等待审核！");
        // The screen closes only on success; on an error, showError runs and the form stays open.
        finish();
    }

    private void onSubmitError(Throwable error) throws Throwable {
        showError(error);
    }

}
