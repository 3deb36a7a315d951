/*
 * Collects an application form (name, description, territory, person name, ID number, phone,
 * province or city, and a photo), checks it, and sends it to /topics/apply. It creates a record
 * with POST, or, when the intent extra "type" is 1, updates the record passed as "_data" with PUT.
 * Territories come from the server, and provinces with nested cities come from the citys.json
 * asset; one shared ComplaintSelectDialog picks from either and writes the chosen name as text and
 * its ID as the view tag. On submit, control goes submitForm → compressImages on a background
 * thread → handler on the main thread → uploadPhoto → onUploadSuccess → submitApplication, and the
 * shared apply, sourcePaths and compressedPaths carry data between these steps. The submit step
 * reads its values from view tags, so the pickers and the photo result must set those tags first.
 */
package com.app.ui.activity.headline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.app.utils.NativeUtil;
import com.google.gson.reflect.TypeToken;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.data.Region2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.IdCardValidator;

import app.model.post.Registration;
import app.model.post.PersonInfo;

import files.BitmapUtils;
import app.audio.FileUtils2;
import files.UriUtil;

import app.net.JsonUtils;
import api.ApiUrls2;

import app.bean.ResultBean;
import result.ValidatorItem;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class MelnefenHeadlineApplyActivity extends BaseActivity<List<Region2>> implements View.OnFocusChangeListener {

    /**
     * Created lazily by showSelectDialog and reused for territory, province and city picks; its
     * listener is attached only once.
     */
    private ComplaintSelectDialog complaintDialog;

    /**
     * sourcePaths holds the one photo path to process. compressedPaths receives, in the same
     * order, the path to upload; it is filled on the background thread and read by handler.
     */
    private List<String> sourcePaths, compressedPaths;
    /**
     * photoSide chooses the flow in onPermissionResult: 0 for the face capture, 1 for the
     * photoView image. type 1 means editing the "_data" record. cityIndex is the position in
     * cities of the chosen province.
     */
    private int photoSide, type, cityIndex;
    /**
     * Set only when a new image reaches photoView; in edit mode, while this is false, the existing
     * photo reference is resent without compression or upload.
     */
    private boolean photoChanged;

    /**
     * territories caches the server list after its first load. cities is the province list from
     * citys.json, and each entry may hold its own city list.
     */
    private List<Region2> territories, cities;
    private ImageView photoView;
    /**
     * Request body, created on the first submit and reused by later ones; the upload callback adds
     * the photo before it is sent.
     */
    private Registration apply;
    /**
     * Bound only to attach this activity as focus listener; onFocusChange looks the fields up
     * again.
     */
    private EditText nameEdit, descriptionEdit, userNameEdit, idNumberEdit, telEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_apply_headline_main_layout;
    }

    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.headline_name_all);
    }


    @Override
    protected void onPermissionResult(String permission, boolean isGrant) {
        // Both capture flows share this callback, so photoSide picks the request codes and cache
        // file; a refused permission starts nothing.
        if (isGrant) {
            if (photoSide == 0) {
                BitmapUtils.captureImage(this, 1002, 1001, BitmapUtils.getCacheFile("heandline_face"));
            } else {
                BitmapUtils.captureImage(this, 1004, 1005, BitmapUtils.getCacheFile("heandline_sfz"));
            }
        }
        super.onPermissionResult(permission, isGrant);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Extra "type" defaults to 0 (new application); 1 switches to edit mode.
        type = getIntent().getIntExtra("type", 0);
        photoView = (ImageView) findView(R.id.apply_headline_sfz_img_id);
        // Starts the territory fetch; its response arrives on the main thread after this method
        // returns, so cities is already read when fillForm uses it.
        loadTerritories();

        // Parsed synchronously from assets; if reading fails, cities stays null and
        // showSelectDialog then shows no province list.
        try {
            cities = ThisAppApplication.getGson().fromJson(FileUtils2.readStream(getAssets().open("citys.json")), new TypeToken<List<Region2>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        bindEditTexts();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_back_root: {
                this.finish();
                break;
            }
            //申请领域
            case R.id.apply_headline_ly_id: {
                // Opens the picker once territories is cached; if the earlier fetch has not
                // finished or failed, this starts another fetch instead.
                loadTerritories();
                break;
            }
            //领用拍照
            case R.id.apply_headline_face_id: {
                photoSide = 0;
                requestCameraPermissions();
                break;
            }
            //省份
            case R.id.apply_headline_sf_id: {
                showSelectDialog(cities, 1);
                break;
            }
            case R.id.apply_headline_cs_id: {
                // cityIndex defaults to 0, so before a province is picked this checks the first
                // province. A province without a city list needs no city pick.
                if (cities.get(cityIndex).getCity() == null) {
                    ToastHelper.getInstance().show("无需选择城市！");
                    return;
                }
                showSelectDialog(cities.get(cityIndex).getCity(), 2);
                break;
            }
            //提交
            case R.id.apply_headline_click_id: {
                //申请领域
                TextView ly = (TextView) findView(R.id.apply_headline_ly_id);
                // Checks run in form order and stop at the first failure with a toast; submission
                // starts only when all of them pass.
                if (StringUtils2.isEmpty(ly.getText().toString())) {
                    ToastHelper.getInstance().show("请输入" + getResources().getString(R.string.headline_name) + "信息领域");
                    return;
                }
                EditText username = (EditText) findView(R.id.apply_headline_uname_id);
                EditText sfz = (EditText) findView(R.id.apply_headline_sfz_id);
                EditText tel = (EditText) findView(R.id.apply_headline_tel_id);
                TextView sf = (TextView) findView(R.id.apply_headline_sf_id);
                TextView cs = (TextView) findView(R.id.apply_headline_cs_id);
                if (StringUtils2.isEmpty(username.getText().toString())) {
                    ToastHelper.getInstance().show("请输入姓名");
                    return;
                }
                if (StringUtils2.isEmpty(sfz.getText().toString())) {
                    ToastHelper.getInstance().show("请输入身份证号");
                    return;
                }
                // A non-empty value must also pass IdCardValidator before the phone is checked.
                if (!IdCardValidator.isValidIdCard(sfz.getText().toString())) {
                    ToastHelper.getInstance().show("请填写正确的身份证号码！");
                    return;
                }
                if (StringUtils2.isEmpty(tel.getText().toString())) {
                    ToastHelper.getInstance().show("请输入手机号");
                    return;
                }
                if (StringUtils2.isEmpty(sf.getText().toString())) {
                    ToastHelper.getInstance().show("请选择省份");
                    return;
                }
                // A city is required only when the chosen province has its own city list.
                if (cities.get(cityIndex).getCity() != null && StringUtils2.isEmpty(cs.getText().toString())) {
                    ToastHelper.getInstance().show("请选择城市");
                    return;
                }
                // The photo tag is a local file path after a pick, or the stored reference set by
                // fillForm; without either the form is not sent.
                if (photoView.getTag() == null) {
                    ToastHelper.getInstance().show("请选择手持身份证照片");
                    return;
                }
                submitForm();
                break;
            }
            case R.id.apply_headline_sfz_img_id: {
                photoSide = 1;
                requestCameraPermissions();
                break;
            }
        }
    }

    @Override
    public void finish() {
        // Removes compressed copies that compressImages wrote to PhotoItem.photoDir, whether
        // leaving by title back or after a successful submit.
        AppHelper.deleteRecursively(PhotoItem.photoDir);
        super.finish();
    }

    private void submitForm() {
        EditText name = (EditText) findView(R.id.apply_headline_name_id);
        EditText depict = (EditText) findView(R.id.apply_headline_jj_id);
        TextView ly = (TextView) findView(R.id.apply_headline_ly_id);
        EditText username = (EditText) findView(R.id.apply_headline_uname_id);
        EditText sfz = (EditText) findView(R.id.apply_headline_sfz_id);
        EditText tel = (EditText) findView(R.id.apply_headline_tel_id);
        TextView sf = (TextView) findView(R.id.apply_headline_sf_id);
        TextView cs = (TextView) findView(R.id.apply_headline_cs_id);
        // One Registration is kept across repeated submits, and every field set below is
        // overwritten each time.
        if (apply == null) {
            apply = new Registration();
            PersonInfo master = new PersonInfo();
            apply.setMaster(master);
        }
        apply.setDescription(depict.getText().toString());
        apply.setName(name.getText().toString());
        // Reads the territory ID that the picker or fillForm stored in the tag.
        apply.setTerritory_id((Integer) ly.getTag());
        apply.setType(0);
        apply.getMaster().setName(username.getText().toString());
        apply.getMaster().setIDNumber(sfz.getText().toString());
        // For a province without cities, the province ID is sent as the city: a tag of 110000
        // becomes "110000". Otherwise the chosen city's ID is sent.
        if (cities.get(cityIndex).getCity() == null) {
            apply.getMaster().setCity("" + (Integer) sf.getTag());
        } else {
            apply.getMaster().setCity("" + (Integer) cs.getTag());
        }
        apply.getMaster().setTel(tel.getText().toString());
        if (sourcePaths == null) {
            sourcePaths = new ArrayList<>();
            compressedPaths = new ArrayList<>();
        }
        // Cleared so that a repeated submit processes only the current photo.
        sourcePaths.clear();
        compressedPaths.clear();
        sourcePaths.add((String) photoView.getTag());
        // The progress dialog stays up while compression runs off the main thread.
        showProgressDialog();
        compressImages();
    }

    private void compressImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int size = sourcePaths.size();
                    for (int i = 0; i < size; i++) {
                        // In edit mode with no new photo, the stored reference is passed through
                        // untouched, because it is not a local file to read.
                        if (!photoChanged && type == 1) {
                            compressedPaths.add((String) photoView.getTag());
                            continue;
                        }
                        // Files under 512 KiB (1024 * 1024 / 2 = 524288 bytes) are uploaded as
                        // they are.
                        if (FileUtils2.getFileSize(sourcePaths.get(i)) < ((1024 * 1024) / 2)) {
                            compressedPaths.add(sourcePaths.get(i));
                            continue;
                        }
                        FileInputStream fs = new FileInputStream(sourcePaths.get(i));  //获取待压缩文件的输入流对象
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // RGB_565 uses 2 bytes per pixel instead of 4, halving the decoded
                        // bitmap's memory before compression.
                        opts.inPreferredConfig = Bitmap.Config.RGB_565;
                        opts.inPurgeable = true;
                        opts.inInputShareable = true;
                        Bitmap bitmap = BitmapFactory.decodeStream(fs, null, opts);
                        fs.close();

                        // Compressed copies go into PhotoItem.photoDir under the source file's
                        // name; finish and onTerritoriesLoaded delete this folder.
                        File rootDir = new File(PhotoItem.photoDir);
                        if (!rootDir.exists()) {
                            rootDir.mkdirs();
                        }
                        File targetFile = new File(rootDir, AppUtils.getFileName(sourcePaths.get(i)));
                        NativeUtil.compressToWidth(bitmap, 90, targetFile.getAbsolutePath(), true, 200.0);
                        // Recycled right after writing to free the pixel memory before the next
                        // file.
                        bitmap.recycle();
                        compressedPaths.add(targetFile.getPath());
                    }
                    // Signals the main thread only after every path has been handled; an
                    // IOException skips this, so neither upload nor submit follows.
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created during activity construction on the main thread, so messages from compressImages are
     * handled on the main thread, where the network calls and views are used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the first compressed path is uploaded, matching the single photo placed in
            // sourcePaths.
            uploadPhoto(new File(compressedPaths.get(0)));
            super.handleMessage(msg);
        }
    };

    private void loadTerritories() {
        // The first call only fetches and caches; the dialog opens on a later call once
        // territories is set.
        if (territories != null) {
            showSelectDialog(territories, 0);
        } else {
            // RxLife.toMain delivers results on the main thread and ties the request to this
            // activity's lifecycle.
            RxHttp.get(ApiUrls2.BASE_URL + "/topics/territory").toObservableResponseList(Region2.class)
                    .to(RxLife.toMain(this)).subscribe(this::onTerritoriesLoaded, this::onTerritoriesError);
        }
    }

    /**
     * @Description
     * @Parameter type 0：领域，1：省份，2：城市
     */
    private void showSelectDialog(List<Region2> data, int type) {
        // The dialog passes the pick kind back as t, so one instance and one listener serve all
        // three lists.
        if (complaintDialog == null) {
            complaintDialog = new ComplaintSelectDialog();
            complaintDialog.setOnComplaintSelectListener(new ComplaintSelectDialog.OnComplaintSelectListener() {
                @Override
                public void onComplaintSelected(int id, Region2 item, int t) {
                    TextView view = null;
                    TextView error = null;
                    if (t == 0) {
                        view = (TextView) findView(R.id.apply_headline_ly_id);
                        error = (TextView) findView(R.id.apply_headline_ly_id_error);
                    } else if (t == 1) {
                        // The returned id is used as a position in cities, and click, submitForm
                        // and fillForm later index cities with it.
                        cityIndex = id;
                        view = (TextView) findView(R.id.apply_headline_sf_id);
                        error = (TextView) findView(R.id.apply_headline_tel_cs_error);
                        TextView citiesView = (TextView) findView(R.id.apply_headline_cs_id);
                        // Changing province clears the previous city text and tag, so a city from
                        // another province cannot be submitted.
                        citiesView.setText("");
                        citiesView.setTag(null);
                    } else {
                        view = (TextView) findView(R.id.apply_headline_cs_id);
                        error = (TextView) findView(R.id.apply_headline_tel_cs_error);
                    }
                    // A new choice hides any server error that onValidatorError showed for this
                    // field.
                    error.setVisibility(View.GONE);
                    view.setText(item.getName());
                    // The tag holds the item ID, which submitForm casts back to Integer.
                    view.setTag(item.getID());
                }
            });
        }
        if (data != null) {
            // The fragment tag differs per kind, for example "SELECT1" for provinces; null data,
            // such as territories not yet loaded, shows nothing.
            complaintDialog.showWithComplaints(getSupportFragmentManager(), "SELECT" + type, data, type);
        }
    }

    private void bindEditTexts() {
        nameEdit = (EditText) findView(R.id.apply_headline_name_id);
        descriptionEdit = (EditText) findView(R.id.apply_headline_jj_id);
        userNameEdit = (EditText) findView(R.id.apply_headline_uname_id);
        idNumberEdit = (EditText) findView(R.id.apply_headline_sfz_id);
        telEdit = (EditText) findView(R.id.apply_headline_tel_id);

        nameEdit.setOnFocusChangeListener(this);
        descriptionEdit.setOnFocusChangeListener(this);
        userNameEdit.setOnFocusChangeListener(this);
        idNumberEdit.setOnFocusChangeListener(this);
        telEdit.setOnFocusChangeListener(this);
    }

    private void onUploadSuccess(List<String> data) throws Throwable {
        // The photo is taken from the first returned string; an empty list leaves the form unsent.
        if (!data.isEmpty()) {
            apply.getMaster().setPhoto(data.get(0));
            submitApplication(apply);
            return;
        }
    }

    private void onUploadError(Throwable e) throws Throwable {
        showError(e);
    }

    private void uploadPhoto(File file) {
        // Matches the pass-through in compressImages: in edit mode with an unchanged photo, the
        // stored reference is reused and no upload is made.
        if (!photoChanged && type == 1) {
            apply.getMaster().setPhoto((String) photoView.getTag());
            submitApplication(apply);
            return;
        }
        // Sent as a multipart form with the single part "file1"; the response is parsed as a list
        // of strings.
        RxHttp.postForm(ApiUrls2.UPLOAD_URL).addFile("file1", file).toObservableResponseList(String.class)
                .to(RxLife.toMain(this)).subscribe(this::onUploadSuccess, this::onUploadError);
    }

    private void onTerritoriesLoaded(List<Region2> data) throws Throwable {
        // Once territories arrive, this clears files left in the compression folder by earlier
        // sessions.
        AppHelper.deleteRecursively(PhotoItem.photoDir);
        territories = data;
        // Edit mode fills the form only after territories has loaded, because the territory label
        // is looked up in that list.
        if (type == 1) {
            fillForm();
        }
    }

    private void onTerritoriesError(Throwable e) throws Throwable {
        showError(e);
    }

    private void onSubmitSuccess(String s) throws Throwable {
        // On success the activity closes, which also runs the cleanup in finish.
        ToastHelper.getInstance().show("提交申请成功，等待审核");
        finish();
    }

    private void onSubmitError(Throwable e) throws Throwable {
        showError(e);
    }

    private void submitApplication(Registration a) {
        RxHttpJsonParam ri;
        if (type == 1) {
            // The record id comes from the "_data" extra; PUT updates that record, while POST
            // creates a new one.
            a.setId(((Registration) getIntent().getSerializableExtra("_data")).getId());
            ri = RxHttp.putJson(ApiUrls2.BASE_URL + "/topics/apply");
        } else {
            ri = RxHttp.postJson(ApiUrls2.BASE_URL + "/topics/apply");
        }
        // The JSON form of the registration is added as body fields.
        ri.addAll(JsonUtils.toJson(a))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    private void fillForm() {
        Registration a = (Registration) getIntent().getSerializableExtra("_data");
        EditText name = (EditText) findView(R.id.apply_headline_name_id);
        EditText depict = (EditText) findView(R.id.apply_headline_jj_id);
        TextView ly = (TextView) findView(R.id.apply_headline_ly_id);
        EditText username = (EditText) findView(R.id.apply_headline_uname_id);
        EditText sfz = (EditText) findView(R.id.apply_headline_sfz_id);
        EditText tel = (EditText) findView(R.id.apply_headline_tel_id);
        TextView sf = (TextView) findView(R.id.apply_headline_sf_id);
        TextView cs = (TextView) findView(R.id.apply_headline_cs_id);
        name.setText(a.getName());
        depict.setText(a.getDescription());

        // Sets the territory text and tag only if the saved ID is in the loaded list; otherwise
        // the label stays empty and submit asks for it again.
        int territoryId = a.getTerritory_id();
        for (int i = 0; i < territories.size(); i++) {
            if (territories.get(i).getID() == territoryId) {
                ly.setText(territories.get(i).getName());
                ly.setTag(territories.get(i).getID());
                break;
            }
        }

        PersonInfo master = a.getMaster();
        username.setText(master.getName());
        sfz.setText(master.getIDNumber());
        tel.setText(master.getTel());

        String masterCity = master.getCity();
        Integer cityId;
        // The province ID is the first two characters of the stored city code followed by "0000",
        // so "110105" gives 110000. If several provinces match, the last one sets cityIndex.
        if (!StringUtils2.isEmpty(masterCity) && masterCity.length() >= 2) {
            cityId = Integer.valueOf(masterCity.substring(0, 2) + "0000");
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getID() == Integer.valueOf(cityId)) {
                    sf.setText(cities.get(i).getName());
                    sf.setTag(cities.get(i).getID());
                    cityIndex = i;
                }
            }
            // With a city list, the full code is parsed as the city ID and its name shown if
            // found, and the tag is set even when no name matches; without a list the province ID
            // becomes the city tag.
            if (cities.get(cityIndex).getCity() != null) {
                Integer cityId2 = Integer.valueOf(masterCity);
                for (int i = 0; i < cities.get(cityIndex).getCity().size(); i++) {
                    if (cities.get(cityIndex).getCity().get(i).getID() == cityId2) {
                        cs.setText(cities.get(cityIndex).getCity().get(i).getName());
                    }
                }
                cs.setTag(cityId2);
            } else {
                cs.setTag(cityId);
            }
        }
        // The tag holds the stored reference rather than a file path, which is why compressImages
        // and uploadPhoto pass it through while photoChanged is false.
        ThisAppApplication.showImageCover(master.getPhoto(), photoView);
        photoView.setTag(master.getPhoto());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 1002 and 1004 read the fixed cache file, while 1001 and 1005 resolve the file from
        // the returned Uri.
        if (1001 == requestCode || 1002 == requestCode) {
            if (1002 == requestCode) {
                // The face image goes to cropping with request code 1003, and that result falls
                // through to the superclass.
                BitmapUtils.cropImage(this, 1003, BitmapUtils.getCacheFile("heandline_face").toString(), 360, 360, 360);
            } else {
                File file = UriUtil.getFileFromUri(this, data.getData());
                if (file != null) {
                    BitmapUtils.cropImageFromPath(this, 1003, file.toString(), BitmapUtils.getCacheFile("heandline_face").toString(), 360, 360, 360);
                }
            }
        } else if (1004 == requestCode || 1005 == requestCode) {
            File file;
            if (1004 == requestCode) {
                file = BitmapUtils.getCacheFile("heandline_sfz");
            } else {
                file = UriUtil.getFileFromUri(this, data.getData());
            }
            if (file != null) {
                // The cache entry is evicted first because each capture reuses the same file path,
                // so the loader would otherwise show the old image.
                ThisAppApplication.evictImage(file.toString());
                ThisAppApplication.showImageAuto(file.toString(), photoView);
                photoView.setTag(file.toString());
                photoChanged = true;
            }

            ((TextView) findView(R.id.apply_headline_sfz_img_id_error)).setVisibility(View.GONE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, and hides the focused field's error label.
        int id = v.getId();
        nameEdit = (EditText) findView(R.id.apply_headline_name_id);
        descriptionEdit = (EditText) findView(R.id.apply_headline_jj_id);
        userNameEdit = (EditText) findView(R.id.apply_headline_uname_id);
        idNumberEdit = (EditText) findView(R.id.apply_headline_sfz_id);
        telEdit = (EditText) findView(R.id.apply_headline_tel_id);

        TextView textView = null;
        if (id == R.id.apply_headline_name_id) {
            textView = (TextView) findView(R.id.apply_headline_name_id_error);
        } else if (id == R.id.apply_headline_jj_id) {
            textView = (TextView) findView(R.id.apply_headline_jj_error);
        } else if (id == R.id.apply_headline_uname_id) {
            textView = (TextView) findView(R.id.apply_headline_uname_id_error);
        } else if (id == R.id.apply_headline_sfz_id) {
            textView = (TextView) findView(R.id.apply_headline_sfz_id_error);
        } else if (id == R.id.apply_headline_tel_id) {
            textView = (TextView) findView(R.id.apply_headline_tel_id_error);
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onValidatorError(ResultBean face) {
        TextView textView = null;
        // Each validator item's param is matched by substring: params containing "master" map to
        // person fields, and all others are matched only against territory_id.
        if (face.getValidator() != null) {
            List<ValidatorItem> items = face.getValidator();
            for (int i = 0; i < items.size(); i++) {
                String param = items.get(i).getParam();
                if (param.contains("master")) {
                    // These checks are not exclusive, so a param that matches several names lands
                    // on the last matching label in this order.
                    if (param.contains("name")) {
                        textView = (TextView) findView(R.id.apply_headline_uname_id_error);
                    }
                    if (param.contains("IDNumber")) {
                        textView = (TextView) findView(R.id.apply_headline_sfz_id_error);
                    }
                    if (param.contains("photo")) {
                        textView = (TextView) findView(R.id.apply_headline_sfz_img_id_error);
                    }
                    if (param.contains("city")) {
                        textView = (TextView) findView(R.id.apply_headline_tel_cs_error);
                    }
                    if (param.contains("tel")) {
                        textView = (TextView) findView(R.id.apply_headline_tel_id_error);
                    }
                } else {
                    if (param.contains("territory_id")) {
                        textView = (TextView) findView(R.id.apply_headline_ly_id_error);
                    }
                }
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(items.get(i).getMsg());
                    // Reset so that an item with no match does not reuse the previous item's
                    // label.
                    textView = null;
                }
            }
        }

        // The field labels are set first, then the base handling runs.
        super.onValidatorError(face);
    }
}
