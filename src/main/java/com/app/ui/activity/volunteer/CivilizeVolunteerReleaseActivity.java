/*
 * A form screen that collects a volunteer project's details, validates them and posts them to the
 * server. Pick lists for city, district, category, service mode, volunteer support and funding
 * source all go through one shared selection dialog, which writes the chosen name into a TextView
 * and keeps the chosen ID or code in that view's tag. Tapping the title-bar submit button checks
 * every field, copies the values and tags into releaseInfo, and posts it. If a picture was chosen,
 * a background thread first compresses it, attaches it to releaseInfo and then signals the
 * handler, which posts from the main thread.
 */
package com.app.ui.activity.volunteer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.app.ui.view.checktag.TagBaseAdapter;
import com.app.ui.view.checktag.TagCloudLayout;
import com.app.ui.view.datedialog.TimeSelectorDialog;
import com.app.utils.NativeUtil;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.data.ImageAttachment;
import app.data.Region2;

import album.config.Callback;
import album.config.AlbumConfigs;

import app.network.ApiUrls;
import app.analytics.ClickTracker;
import app.bean.volunteer.ServiceObject;
import app.bean.volunteer.ServiceProject;
import app.net.JsonUtils;
import user.UserManager;
import files.BitmapUtils;
import app.audio.FileUtils2;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import datepicker.PickerListener;
import model.BaseRecord;
import rxhttp.wrapper.param.RxHttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 发起志愿项目
 */
public class CivilizeVolunteerReleaseActivity extends BaseActivity<BaseRecord> implements TagCloudLayout.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The four time TextViews are filled by showTimeDialog: project start and end, then sign-up
     * start and end, matching dialog types 0 to 3.
     */
    private TextView startTimeView;
    private TextView startEndView;
    private TextView ssStartTimeView;
    private TextView ssStartEndView;
    /**
     * The tag of this view holds the file path of the picked image, or null when none was picked;
     * the submit button reads it to decide whether to upload an image first.
     */
    private ImageView areaImageView;

    /**
     * Set by onCheckedChanged: 1 while the "open" radio button is checked, otherwise 0. Starts at
     * 1 to match the open option.
     */
    private int openType = 1;

    /**
     * Created on first use and reused by every pick list; the dialog tag passed with each list
     * tells its listener which field to fill.
     */
    private ComplaintSelectDialog complaintDialog;
    /**
     * Created on the first valid submit and reused for later ones, so each submit overwrites the
     * same object's fields.
     */
    private ServiceProject releaseInfo;

    /**
     * Filled from the server by cacheRegionList. areaList is replaced each time a city is chosen,
     * and stays null until then.
     */
    private List<Region2> cityList;
    private List<Region2> areaList;
    private List<Region2> typeList;

    /**
     * Built locally and cached the first time their getter runs; each entry carries a two-digit
     * string code.
     */
    private List<Region2> siteTypes; // 远程服务， 现场服务
    private List<Region2> volunteerTypes; // 集中乘车etc..
    private List<Region2> fundingTypes; // 政府购买etc..

    /**
     * Both are set only once the service-object request succeeds; onItemClick reads items through
     * tagAdapter.
     */
    private TagCloudLayout tagCloud;
    private TagBaseAdapter tagAdapter;

    /**
     * Written by onActivityResult as "longitude,latitude" and copied into releaseInfo on submit.
     */
    private String coordinate;
    /**
     * Maps each selected service object's sid to its name; only the keys are sent, joined by
     * joinSelectedServiceIds.
     */
    private HashMap<Integer, String> selectedServiceIds; // 已选择的服务对应的ID

    /**
     * 图片处理完成后提交数据
     */
    private Handler handler = new Handler() {
        // The handler is built on the thread that creates the activity, so messages sent from the
        // upload thread run requestData on the main thread, after the image has been put into
        // releaseInfo.
        @Override
        public void handleMessage(Message msg) {
            // 继续请求数据
            requestData();
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.civilize_volunteer_release_layout;
    }

    @Override
    protected String getTitleText() {
        return "发起志愿项目";
    }

    @Override
    protected void onPermissionResult(String permission, boolean result) {
        // Runs after requestCameraPermissions; the image picker opens only when the permission was
        // granted.
        if (result) {
            // 通过获取权限
            pickImage();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sets the submit button text and caches the views that other methods write to.
        setRightTitle("提交");
        startTimeView = (TextView) findView(R.id.volunteer_release_start_time_id);
        startEndView = (TextView) findView(R.id.volunteer_release_start_end_id);
        // 报名时间
        ssStartTimeView = (TextView) findView(R.id.volunteer_release_ss_start_time_id);
        ssStartEndView = (TextView) findView(R.id.volunteer_release_ss_start_end_id);
        // 区域
        areaImageView = (ImageView) findView(R.id.volunteer_release_area_img_id);

        RadioGroup group = (RadioGroup) findView(R.id.volunteer_release_rd_root_id);
        group.setOnCheckedChangeListener(this);
        // Starts three independent requests: service-object tags, the city list (null type) and
        // the project category list ("lb"). Until each one succeeds, its list stays null and the
        // matching pick dialog does not open.
        loadServiceObjects();
        // 加载主要城市列表
        loadRegionList(null);
        // 加载志愿项目类别
        loadRegionList("lb"); // 请求志愿类别，
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            // Submit: validates the form, fills releaseInfo, then either uploads the picked image
            // (which posts afterwards) or posts right away.
            case R.id.app_title_right_root:
                {
                    // 提交数据
                    TextView tvTitle = (TextView) findView(R.id.volunteer_release_title_id); // 项目标题
                    TextView tvLb = (TextView) findView(R.id.volunteer_release_lb_txt_id); //类别
                    TextView tvfs = (TextView) findView(R.id.volunteer_release_fs_txt_id); // 服务类型
                    TextView tvzyzbz = (TextView) findView(R.id.volunteer_release_zyzbz_txt_id); // 志愿者保障
                    TextView tvYsly = (TextView) findView(R.id.volunteer_release_ysly_txt_id); // 预算来源类型
                    EditText edtYszb = (EditText) findView(R.id.volunteer_release_yszcb_id); // 项目预算总成本
                    EditText edtYsje = (EditText) findView(R.id.volunteer_release_ysje_id); // 项目预算成本各来源类型金额
                    EditText edtLmr = (EditText) findView(R.id.volunteer_release_lxr_id); // 联系人
                    EditText edtTel = (EditText) findView(R.id.volunteer_release_tel_id); // 联系电话
                    EditText edtEmail = (EditText) findView(R.id.volunteer_release_maill_id); // 电子邮箱
                    EditText edtBqts1 = (EditText) findView(R.id.volunteer_release_mc_id); // 招募岗位名称
                    EditText edtBqts2 = (EditText) findView(R.id.volunteer_release_zmrs_id); // 招募岗位人数
                    EditText edtBqts3 = (EditText) findView(R.id.volunteer_release_zmms_id); // 招募岗位描述
                    EditText edtBqts4 = (EditText) findView(R.id.volunteer_release_zmtj_id); // 招募岗位条件

                    EditText edtMPeople = (EditText) findView(R.id.volunteer_release_max_id); // 最多报名人数
                    TextView tvStartTime = (TextView) findView(R.id.volunteer_release_start_time_id); // 项目开始时间
                    TextView tvEndTime = (TextView) findView(R.id.volunteer_release_start_end_id); // 项目结束
                    TextView tvBjStartTime = (TextView) findView(R.id.volunteer_release_ss_start_time_id); // 报名开始时间
                    TextView tvBjEndTime = (TextView) findView(R.id.volunteer_release_ss_start_end_id); // 报名截至时间
                    TextView tvCity = (TextView) findView(R.id.volunteer_release_city_id); // 所在城市
                    TextView tvArea = (TextView) findView(R.id.volunteer_release_area_qy_txt_id); // 所在区县
                    TextView tvArea1 = (TextView) findView(R.id.volunteer_release_zb_id); // 详细位置

                    EditText edtPName = (EditText) findView(R.id.volunteer_release_js_id); // 简介
                    EditText edtXXTitle = (EditText) findView(R.id.volunteer_release_nr_id); // 服务内容
                    EditText edtServiceContent = (EditText) findView(R.id.volunteer_release_yq_id); // 报名要求

                    // 判断是否为空
                    if (StringUtils2.isEmpty(tvTitle.getText().toString())) {
                        ToastHelper.getInstance().show("请填写项目标题！");
                        return;
                    }
                    // Checks run in form order; the first empty field shows a toast and returns,
                    // so only one message is shown per tap and super.click is skipped.
                    if (StringUtils2.isEmpty(tvLb.getText().toString())) {
                        ToastHelper.getInstance().show("请选择项目类别！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvfs.getText().toString())) {
                        ToastHelper.getInstance().show("请选择服务方式！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvzyzbz.getText().toString())) {
                        ToastHelper.getInstance().show("请选择志愿者保障！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvYsly.getText().toString())) {
                        ToastHelper.getInstance().show("请选择项目预算成本来源类型！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtYszb.getText().toString())) {
                        ToastHelper.getInstance().show("请填写项目预算总成本！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtYsje.getText().toString())) {
                        ToastHelper.getInstance().show("请填写项目预算成本各来源类型金额！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtLmr.getText().toString())) {
                        ToastHelper.getInstance().show("请填写联系人！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtTel.getText().toString())) {
                        ToastHelper.getInstance().show("请填写联系电话！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtEmail.getText().toString())) {
                        ToastHelper.getInstance().show("请填写电子邮箱！");
                        return;
                    }

                    if (StringUtils2.isEmpty(edtBqts1.getText().toString())) {
                        ToastHelper.getInstance().show("请填写招募岗位名称！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtMPeople.getText().toString())) {
                        ToastHelper.getInstance().show("请填写报名需求人数上限！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtBqts2.getText().toString())) {
                        ToastHelper.getInstance().show("请填写招募岗位人数！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtBqts3.getText().toString())) {
                        ToastHelper.getInstance().show("请填写招募岗位描述！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtBqts4.getText().toString())) {
                        ToastHelper.getInstance().show("请填写招募岗位条件！");
                        return;
                    }

                    if (StringUtils2.isEmpty(tvStartTime.getText().toString())) {
                        ToastHelper.getInstance().show("请选择项目开始时间！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvEndTime.getText().toString())) {
                        ToastHelper.getInstance().show("请选择项目结束时间！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvBjStartTime.getText().toString())) {
                        ToastHelper.getInstance().show("请选择报名开始时间！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvBjEndTime.getText().toString())) {
                        ToastHelper.getInstance().show("请选择报名结束时间！");
                        return;
                    }

                    if (StringUtils2.isEmpty(tvCity.getText().toString())) {
                        ToastHelper.getInstance().show("请选择举办城市！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvArea.getText().toString())) {
                        ToastHelper.getInstance().show("请选择举办县区！");
                        return;
                    }
                    if (StringUtils2.isEmpty(tvArea1.getText().toString())) {
                        ToastHelper.getInstance().show("请在地图上选择详细位置！");
                        return;
                    }

                    if (StringUtils2.isEmpty(edtPName.getText().toString())) {
                        ToastHelper.getInstance().show("请填写项目简介！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtXXTitle.getText().toString())) {
                        ToastHelper.getInstance().show("请填写项目（服务）内容！");
                        return;
                    }
                    if (StringUtils2.isEmpty(edtServiceContent.getText().toString())) {
                        ToastHelper.getInstance().show("请填写项目（服务）报名要求！");
                        return;
                    }

                    // Text fields pass through Base64Decoder.encode before being stored, while
                    // phone, email, times and numbers are stored as typed.
                    if(releaseInfo==null){
                        releaseInfo = new ServiceProject();
                    }
                    releaseInfo.setP_name(Base64Decoder.encode(tvTitle.getText().toString()));
                    // The category, city and district tags hold Integer IDs set by the selection
                    // dialog, and the service-mode, support and funding tags hold String codes;
                    // the casts depend on that split.
                    releaseInfo.setP_type((Integer) tvLb.getTag()); // 项目类型

                    releaseInfo.setP_linkman(Base64Decoder.encode(edtLmr.getText().toString()));
                    releaseInfo.setP_linkphone(edtTel.getText().toString());
                    releaseInfo.setP_publisher(Base64Decoder.encode(UserManager.getInstance().getUserName()));
                    releaseInfo.setP_publisherid(UserManager.getInstance().getUserId());

                    // The publisher's name, ID, real name and organisation ID come from
                    // UserManager, not from the form.
                    releaseInfo.setP_publishertype(0);
                    releaseInfo.setP_publisherrealname(Base64Decoder.encode(UserManager.getInstance().getRealName()));
                    // Integer.valueOf and Double.valueOf below throw NumberFormatException for
                    // text that is not a number of that type.
                    releaseInfo.setP_maxpeople(Integer.valueOf(edtMPeople.getText().toString())); // 最大报名人数
                    releaseInfo.setP_starttime(tvStartTime.getText().toString()); // 开始时间
                    releaseInfo.setP_endtime(tvEndTime.getText().toString()); // 结束时间
                    releaseInfo.setP_address(Base64Decoder.encode(tvArea1.getText().toString())); // 详细位置
                    releaseInfo.setP_coordinate(coordinate);
                    releaseInfo.setP_opentype(openType);
                    releaseInfo.setP_introduction(Base64Decoder.encode(edtPName.getText().toString()));
                    releaseInfo.setP_content(Base64Decoder.encode(edtXXTitle.getText().toString())); // 内容
                    releaseInfo.setP_joinrequire(Base64Decoder.encode(edtServiceContent.getText().toString())); // 报名要求
                    releaseInfo.setP_city((Integer) tvCity.getTag());
                    releaseInfo.setP_area((Integer) tvArea.getTag());
                    // Becomes "" when no tag is selected; otherwise a comma-separated list of
                    // sids.
                    releaseInfo.setP_serviceobject(joinSelectedServiceIds()); // 获取已选择对象的id列表
                    releaseInfo.setP_servicetype((String) tvfs.getTag());
                    releaseInfo.setP_safeguard((String) tvzyzbz.getTag());
                    releaseInfo.setP_costtype((String) tvYsly.getTag());
                    releaseInfo.setP_totalcost(Double.valueOf(edtYszb.getText().toString())); // 项目预算总成本
                    releaseInfo.setP_cost(Double.valueOf(edtYsje.getText().toString())); // 预算成本来源类型金额
                    releaseInfo.setP_stationname(Base64Decoder.encode(edtBqts1.getText().toString()));
                    releaseInfo.setP_stationdesc(Base64Decoder.encode(edtBqts3.getText().toString()));
                    releaseInfo.setP_stationnum(edtBqts2.getText().toString());
                    releaseInfo.setP_stationcond(Base64Decoder.encode(edtBqts4.getText().toString()));
                    releaseInfo.setP_bm_start(tvBjStartTime.getText().toString()); // 报名开始时间
                    releaseInfo.setP_bm_end(tvBjEndTime.getText().toString()); // 报名结束时间
                    releaseInfo.setP_zzid(UserManager.getInstance().getOrgId());
                    releaseInfo.setP_linkemail(edtEmail.getText().toString());

                    // A non-null tag means an image was picked. uploadImage finishes on another
                    // thread and then calls requestData through the handler; without an image the
                    // post happens at once.
                    if(areaImageView.getTag() != null) {
                        uploadImage();
                    }else{
                        requestData();
                    }
                }
                break;
            case R.id.volunteer_release_area_img_id:
                // 加载图片
                requestCameraPermissions();
                break;
            case R.id.volunteer_release_ared_id:
                // 所在城市
                showSelectDialog(cityList, 0);
                break;
            case R.id.volunteer_release_area_qy_id:
                // 所在区域
                showSelectDialog(areaList, 1);
                break;
            case R.id.volunteer_release_lb_id:
                // 志愿类别
                showSelectDialog(typeList, 2);
                break;
            case R.id.volunteer_release_fs_id:
                // 服务类型
                showSelectDialog(getSiteTypes(), 3);
                break;
            case R.id.volunteer_release_zyzbz_id:
                // 志愿者保障
                showSelectDialog(getVolunteerTypes(), 4);
                break;
            case R.id.volunteer_release_ysly_id:
                // 预算来源类型
                showSelectDialog(getFundingTypes(), 5);
                break;
            case R.id.volunteer_release_start_time_id:
                // 志愿服务时间
                showTimeDialog(0);
                break;
            case R.id.volunteer_release_start_end_id:
                showTimeDialog(1);
                break;
            case R.id.volunteer_release_ss_start_time_id:
                // 招募时间
                showTimeDialog(2);
                break;
            case R.id.volunteer_release_ss_start_end_id:
                showTimeDialog(3);
                break;
        }

        // Runs for every click that does not return early, including after a submit has started.
        super.click(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 101 carries the map result: "lat", "lon" and "address" extras, with 0.0
        // used for a missing coordinate.
        if (requestCode == 101) {
            if (data != null) {
                double lat = data.getDoubleExtra("lat", 0.0D);
                double lng = data.getDoubleExtra("lon", 0.0D);
                // 优先保存坐标
                StringBuffer gps = new StringBuffer();
                gps.append(lng + "");
                gps.append(",");
                gps.append(lat + "");
                coordinate = gps.toString();

                TextView tv = (TextView) findView(R.id.volunteer_release_zb_id);
                tv.setText(data.getStringExtra("address"));
            }

        }
    }

    @Override
    @QtDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any checked button other than the open one gives 0, so the group is treated as a two-way
        // choice.
        if (checkedId == R.id.volunteer_release_open_id) {
            // 允许
            openType = 1;
        } else {
            openType = 0;
        }
        // Passes the change on to ClickTracker for analytics.
        ClickTracker.trackCheckedChanged(group, checkedId);
    }

    @Override
    protected void requestData() {
        // Serialises releaseInfo to JSON, passes that through Base64Decoder.encode as the body,
        // and handles the response on the main thread, bound to this activity's lifecycle through
        // RxLife.
        RxHttp.postBody(ApiUrls.RELEASE_PROJECT)
                .setBody(Base64Decoder.encode(JsonUtils.toJson(releaseInfo)))
                .toObservableResponse(BaseRecord.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        baseRecord -> {
                    onSubmitResult(baseRecord);
                }, throwable -> {
                    onSubmitError(throwable);
                });

        // super.requestData runs right after the request is queued, not after the response
        // arrives.
        super.requestData();
    }

    // 加载地区
    private void loadRegionList(final String type) {

        // The type picks the endpoint: null or empty gives "citylist", "lb" gives "ptype", and
        // anything else is used as a city ID. For example "12" gives VOLUNTEER_API +
        // "arealist&cid=12".
        String url = ApiUrls.VOLUNTEER_API;

        if (StringUtils2.isEmpty(type)) {
            url = url + "citylist";
        } else {
            if (type.equals("lb")) {
                url = url + "ptype";
            } else {
                url = url + "arealist&cid=" + type;
            }
        }
        // The same type is passed to cacheRegionList so the result lands in the matching field;
        // load errors are dropped and the field keeps its old value.
        RxHttp.get(url).toObservableResponseList(Region2.class).to(RxLife.toMain(this)).
                subscribe(
                        (list) -> {
                    cacheRegionList(type, list);
                },

                        throwable -> {
                    // on error
                    ignoreLoadError(throwable);
                });
    }

    // 加载服务标签
    private void loadServiceObjects() {

        // On success the tag cloud is built from the result; on error nothing is shown and the tag
        // cloud stays unset.
        RxHttp.get(ApiUrls.VOLUNTEER_API + "serviceobject")
                .toObservableResponseList(ServiceObject.class)
                .to(RxLife.toMain(this))
                .subscribe(
                services -> {
                    onServiceObjectsLoaded(services);
                },
                        throwable -> {
                    ignoreServiceError(throwable);
                }
        );
    }

    /**
     * Joins the selected sids with commas in HashMap iteration order. For example, keys 3 and 7
     * build "3,7," and the trailing comma is cut to give "3,7". A null or empty map gives "".
     */
    private String joinSelectedServiceIds() {
        if (selectedServiceIds == null || selectedServiceIds.isEmpty()) {
            return "";
        } else {
            StringBuffer value = new StringBuffer();

            Set<HashMap.Entry<Integer, String>> entries = selectedServiceIds.entrySet();
            Iterator<HashMap.Entry<Integer, String>> iterator = entries.iterator();
            HashMap.Entry<Integer, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                value.append(entry.getKey() + ",");
            }

            // The builder always ends with a comma at this point, because the map has at least one
            // entry.
            return value.substring(0, value.length() - 1);
        }
    }

    /**
     * Shows the shared dialog for one list. A null list, meaning it has not loaded yet, or a
     * dialog that is already showing makes the call do nothing.
     */
    private void showSelectDialog(List<Region2> list, final int tag) {
        // 显示对话框选择内容
        if (complaintDialog == null) {
            complaintDialog = new ComplaintSelectDialog();
            complaintDialog.setOnComplaintSelectListener(new ComplaintSelectDialog.OnComplaintSelectListener() {
                @Override
                public void onComplaintSelected(int id, Region2 region, int dialogTag) {

                    // An entry with an empty code is treated as a server region or category and
                    // its Integer ID goes into the tag. An entry with a code is one of the local
                    // lists and its String code goes into the tag.
                    if (StringUtils2.isEmpty(region.getCode())) {
                        TextView tvCity = null;

                        if (dialogTag == 0) {
                            // Choosing a city fetches that city's districts, which replace
                            // areaList, and makes the district row visible.
                            loadRegionList(region.getID() + "");
                            tvCity = (TextView) findView(R.id.volunteer_release_city_id);
                            findViewById(R.id.volunteer_release_area_qy_id).setVisibility(View.VISIBLE);

                            TextView areaView = (TextView) findView(R.id.volunteer_release_area_qy_txt_id);
                            // The old district text and tag are cleared so that a district from
                            // the previous city cannot be sent; validation then asks for a new
                            // one.
                            areaView.setText("");
                            areaView.setTag(null);
                        } else if (dialogTag == 1) {
                            tvCity = (TextView) findView(R.id.volunteer_release_area_qy_txt_id);
                        } else {
                            tvCity = (TextView) findView(R.id.volunteer_release_lb_txt_id);
                        }

                        tvCity.setText(region.getName());
                        tvCity.setTag(region.getID());
                    } else {
                        TextView tvCity = null;
                        // Tag 3 fills the service mode, tag 4 the volunteer support, and any other
                        // tag the funding source.
                        if (dialogTag == 3) {
                            // 服务类型
                            tvCity = (TextView) findView(R.id.volunteer_release_fs_txt_id);
                        } else if (dialogTag == 4) {
                            tvCity = (TextView) findView(R.id.volunteer_release_zyzbz_txt_id);
                        } else {
                            tvCity = (TextView) findView(R.id.volunteer_release_ysly_txt_id);
                        }
                        tvCity.setText(region.getName());
                        tvCity.setTag(region.getCode());
                    }
                }
            });
        }

        // The fragment tag "SELECT" + tag names the dialog instance for the fragment manager.
        if (list != null && !complaintDialog.isAdded()) {
            complaintDialog.showWithComplaints(getSupportFragmentManager(), "SELECT" + tag, list, tag);
        }
    }

    // 服务标签
    private void initTagCloud(List<ServiceObject> list) {
        // Binds the loaded service objects to the tag cloud and routes item taps to onItemClick.
        tagCloud = findViewById(com.melnefen.oaid.R.id.container);
        tagAdapter = new TagBaseAdapter(this, list);
        tagCloud.setAdapter(tagAdapter);

        tagCloud.setItemClickListener(this);
    }

    /**
     * Stores the result using the same type rules as loadRegionList: empty for cities, "lb" for
     * categories, and anything else for districts.
     */
    private void cacheRegionList(String type, List list) throws Throwable {
        if (StringUtils2.isEmpty(type)) {
            // 城市列表
            cityList = list;
        } else {
            if (type.equals("lb")) {
                // 类别
                typeList = list;
            } else {
                // 区域
                areaList = list;
            }
        }
    }

    // 提交结果
    private void onSubmitResult(BaseRecord record) throws Throwable {
        // A null record or an empty status does nothing, leaving the form open; a non-empty status
        // shows the record's error text through AppUtils.toUtf8String and closes the screen.
        if (record != null) {
            if (!StringUtils2.isEmpty(record.getStatus())) {

                ToastHelper.getInstance().show(AppUtils.toUtf8String(record.getError()));
                finish();
            }
        }
    }

    /**
     * Region-list load errors are dropped on purpose; the related dialog simply does not open
     * while its list is null.
     */
    private static void ignoreLoadError(Throwable throwable) throws Throwable {
        // ignore
    }

    /**
     * Any failure of the submit request shows a single generic network-error toast.
     */
    private static void onSubmitError(Throwable throwable) throws Throwable {
        ToastHelper.getInstance().show("网络异常！");
    }

    /**
     * Called on the main thread through RxLife, so the views can be touched directly.
     */
    private void onServiceObjectsLoaded(List<ServiceObject> services) throws Throwable {
        initTagCloud(services);
    }

    private static void ignoreServiceError(Throwable throwable) throws Throwable {
        // ignore
    }

    /**
     * Opens the album picker with the camera allowed and a limit of one file, starting with
     * nothing checked.
     */
    private void pickImage() {
        AlbumConfigs.pickerForActivity(this)
                .multipleChoice()
                .widget(getWidgetConfig().build())
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .checkedList(new ArrayList<>())
                .onResult(new Callback<ArrayList<AlbumFile>>() {//接收回调结果。
                    @Override
                    public void onResult(@NonNull ArrayList<AlbumFile> result) {
                        // Only the first file is used; it is shown in the image view, and its path
                        // is stored as the view's tag for uploadImage.
                        if (result != null && !result.isEmpty()) {
                            String filePath = result.get(0).getPath();
                            ThisAppApplication.showImageAuto("file://" + filePath, areaImageView);
                            areaImageView.setTag(filePath);
                        }
                    }
                })
                .onCancel(new Callback<String>() {
                    @Override
                    public void onResult(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Runs the image work on a new thread so decoding and compressing stay off the main thread.
     */
    private void uploadImage() {

        //获取图片
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The photo directory is deleted before each upload, so only the file written
                    // below is left in it.
                    String target = PhotoItem.photoDir;
                    AppUtils.deleteDirectory(target);

                    FileInputStream fis = new FileInputStream(new File((String) areaImageView.getTag()));

                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, which halves the decoded
                    // bitmap's memory.
                    o.inPreferredConfig = Bitmap.Config.RGB_565;
                    o.inPurgeable = true;
                    o.inInputShareable = true;
                    // 1.先解析出图片来
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(fis, null, o);
                    } finally {
                        fis.close();
                    }
                    // decodeStream returns null for data it cannot decode; this becomes an
                    // IOException so the catch below handles it.
                    if (bitmap == null) {
                        throw new IOException("图片解析失败");
                    }

                    // 2.保存到文件中
                    File dirFile = new File(target);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    // The compressed copy keeps the source file's name, taken from the path in the
                    // image view's tag.
                    File targetFile = new File(dirFile, AppUtils.getFileName((String) areaImageView.getTag()));

                    // 3.压缩成新文件
                    NativeUtil.compressQuarter(bitmap, 90, targetFile.getAbsolutePath(), true);
                    bitmap.recycle();

                    ImageAttachment attach = new ImageAttachment();
                    // Decodes the compressed file again and converts its bytes to a string, along
                    // with the file extension, for the single ImageAttachment.
                    attach.setImage(bitmapToBase64(BitmapFactory.decodeFile(targetFile.getAbsolutePath())));
                    attach.setExt(FileUtils2.getExtension(targetFile.getAbsolutePath()));
                    List<ImageAttachment> list = new ArrayList<>();
                    list.add(attach);
                    releaseInfo.setP_images(list);
                    // Wakes the handler, which runs requestData on the main thread with the image
                    // now set on releaseInfo.
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    // On any IOException only the stack trace is printed; no message is sent, so
                    // requestData is not reached for this tap.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    // 获取服务类型
    private List<Region2> getSiteTypes() {

        // Returns the cached list after the first call, so the dialog shows the same objects each
        // time.
        if (siteTypes != null) {
            return siteTypes;
        }

        siteTypes = new ArrayList<>();

        Region2 site1 = new Region2();
        site1.setCode("01");
        site1.setName("现场服务");

        Region2 site2 = new Region2();
        site2.setCode("02");
        site2.setName("远程服务");

        siteTypes.add(site1);
        siteTypes.add(site2);

        return siteTypes;
    }

    // 获取经费类型
    private List<Region2> getFundingTypes() {

        // Seven funding-source entries with codes "01" to "07"; the chosen code is stored in the
        // funding TextView's tag.
        if (fundingTypes != null) {
            return fundingTypes;
        }

        fundingTypes = new ArrayList<>();

        Region2 site1 = new Region2();
        site1.setCode("01");
        site1.setName("政府购买");

        Region2 site2 = new Region2();
        site2.setCode("02");
        site2.setName("单位拨款");

        Region2 site3 = new Region2();
        site3.setCode("03");
        site3.setName("企业捐助");

        Region2 site4 = new Region2();
        site4.setCode("04");
        site4.setName("资源置换");

        Region2 site5 = new Region2();
        site5.setCode("05");
        site5.setName("公众支持");

        Region2 site6 = new Region2();
        site6.setCode("06");
        site6.setName("成员自筹");

        Region2 site7 = new Region2();
        site7.setCode("07");
        site7.setName("其他");

        fundingTypes.add(site1);
        fundingTypes.add(site2);
        fundingTypes.add(site3);
        fundingTypes.add(site4);
        fundingTypes.add(site5);
        fundingTypes.add(site6);
        fundingTypes.add(site7);

        return fundingTypes;
    }

    // 获取志愿者保障
    private List<Region2> getVolunteerTypes() {

        // Twelve volunteer-support entries with codes "01" to "12"; the chosen code is stored in
        // the support TextView's tag.
        if (volunteerTypes != null) {
            return volunteerTypes;
        }

        volunteerTypes = new ArrayList<>();

        Region2 site1 = new Region2();
        site1.setCode("01");
        site1.setName("志愿者保险");

        Region2 site2 = new Region2();
        site2.setCode("02");
        site2.setName("集中乘车");

        Region2 site3 = new Region2();
        site3.setCode("03");
        site3.setName("交通补贴");

        Region2 site4 = new Region2();
        site4.setCode("04");
        site4.setName("餐饮或食物");

        Region2 site5 = new Region2();
        site5.setCode("05");
        site5.setName("提供饮水");

        Region2 site6 = new Region2();
        site6.setCode("06");
        site6.setName("提供住宿");

        Region2 site7 = new Region2();
        site7.setCode("07");
        site7.setName("志愿者服装");

        Region2 site8 = new Region2();
        site8.setCode("08");
        site8.setName("志愿服务工具");

        Region2 site9 = new Region2();
        site9.setCode("09");
        site9.setName("免费体验");

        Region2 site10 = new Region2();
        site10.setCode("10");
        site10.setName("专项培训");

        Region2 site11 = new Region2();
        site11.setCode("11");
        site11.setName("志愿服务证书");

        Region2 site12 = new Region2();
        site12.setCode("12");
        site12.setName("其他");

        volunteerTypes.add(site1);
        volunteerTypes.add(site2);
        volunteerTypes.add(site3);
        volunteerTypes.add(site4);
        volunteerTypes.add(site5);
        volunteerTypes.add(site6);
        volunteerTypes.add(site7);
        volunteerTypes.add(site8);
        volunteerTypes.add(site9);
        volunteerTypes.add(site10);
        volunteerTypes.add(site11);
        volunteerTypes.add(site12);

        return volunteerTypes;
    }

    /**
     * Converts the bitmap's bytes with Base64Decoder.encodeToString and then recycles the bitmap,
     * so the caller must not use it afterwards. A null bitmap gives "".
     */
    private String bitmapToBase64(Bitmap bitmap) {

        String result;
        if (bitmap != null) {
            byte[] bitmapBytes = BitmapUtils.toByteArray(bitmap);
            // 将bitmap 转换成字符串
            result = Base64Decoder.encodeToString(bitmapBytes, 0, bitmapBytes.length);
            bitmap.recycle();
            System.gc();
        } else {
            result = "";
        }

        return result;
    }

    // 开始结束时间
    private void showTimeDialog(int type) {
        // A new dialog is built on every call, starting at the current time formatted as
        // "yyyy-MM-dd HH:mm", with the current year as the first year and seconds hidden.
        TimeSelectorDialog timeSelectorDialog = new TimeSelectorDialog(this);

        timeSelectorDialog.setTitle("选择时间:");
        timeSelectorDialog.setType(0);
        timeSelectorDialog.setDefaultTime(AppUtils.formatCurrentDate("yyyy-MM-dd HH:mm"));
        timeSelectorDialog.setShowSeconds(false);
        timeSelectorDialog.setStartYear(AppUtils.getCurrentYear());
        timeSelectorDialog.setOnTimeSelectListener(new PickerListener() {
            @Override
            public void onDateChanged(String date) {
            }

            @Override
            public void onRangeChanged(String start, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                // Only the start string of the range is used; type 0 to 3 selects which of the
                // four time views gets it, and any other type falls through to the sign-up end
                // view.
                if (type == 0) {
                    startTimeView.setText(start);
                } else if (type == 1) {
                    startEndView.setText(start);
                } else if (type == 2) {
                    ssStartTimeView.setText(start);
                } else {
                    ssStartEndView.setText(start);
                }
            }
        });

        timeSelectorDialog.show();
    }

    /*
    这里的实现机制是：如果索引已经存在，则删除；如果索引不存在，则添加。
     */
    @Override
    public void onItemClick(int position) {
        if (selectedServiceIds == null) {
            selectedServiceIds = new HashMap<Integer, String>();
        }

        // The sid of the tapped item is the key, so a second tap on the same tag removes it and a
        // third adds it again.
        if (selectedServiceIds.containsKey(tagAdapter.getItem(position).getSid())) {
            selectedServiceIds.remove(tagAdapter.getItem(position).getSid());
        } else {
            selectedServiceIds.put(tagAdapter.getItem(position).getSid(), tagAdapter.getItem(position).getSname());
        }
    }
}
