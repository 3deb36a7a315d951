/*
 * Collects a recommendation from the form (the recommender's phone, name and area, plus a person's
 * name, the area of their deeds, the deed type and a description), checks each field and posts it
 * as JSON to the "/Haoren" endpoint. The three selector fields share one ComplaintSelectDialog:
 * showSelectDialog builds the option lists once, and the dialog's listener writes the chosen name
 * into a field's text and its numeric ID into that field's tag. click later reads those tags to
 * build the GoodLeadRequest, so text and tag must be set together, and onGoodLeadComplete clears
 * both after a successful submission.
 */
package com.app.ui.fragment.tabfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.data.Region2;
import app.net.JsonUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import api.ApiUrls2;

import java.util.ArrayList;
import java.util.List;

import goodlead.GoodLeadRequest;
import goodlead.GoodLeadResult;

import rxhttp.wrapper.param.RxHttp;

/**
 * The type argument matches the response class parsed in submitRecommendation.
 */
public class MainGoodLeadFragment extends BaseFragment<GoodLeadResult> {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {

        return R.layout.civilize_goodlead_main_layout;
    }

    @Override
    public void click(View v) {

        switch (v.getId()) {

            // Each selector opens the shared dialog with a mode: 0 for the recommender's area, 1
            // for the area of the deeds, 2 for the deed type. The listener maps the mode back to
            // the field.
            case R.id.goodlead_main_area_id:
                showSelectDialog(0);
                break;
            case R.id.goodlead_main_googd_area_id:
                showSelectDialog(1);
                break;
            case R.id.goodlead_main_type_id:
                showSelectDialog(2);
                break;

            case R.id.main_goodlead_click_root_id:

                // All seven values are read fresh from the views on each click, so nothing is
                // cached between submissions.
                String phone = ((EditText) rootView.findViewById(R.id.goodlead_main_tel_id)).getText().toString();
                String name = ((EditText) rootView.findViewById(R.id.goodlead_main_name_id)).getText().toString();
                String area = ((TextView) rootView.findViewById(R.id.goodlead_main_area_id)).getText().toString();
                String type = ((TextView) rootView.findViewById(R.id.goodlead_main_type_id)).getText().toString();
                String reGName = ((EditText) rootView.findViewById(R.id.goodlead_main_goodname_id)).getText().toString();
                String reGremark = ((EditText) rootView.findViewById(R.id.goodlead_main_goodremark_id)).getText().toString();
                String reGAre = ((TextView) rootView.findViewById(R.id.goodlead_main_googd_area_id)).getText().toString();

                // The checks run in this order and stop at the first failure, so each click shows
                // at most one toast. The phone number is tested for emptiness before its format.
                if (StringUtils2.isEmpty(phone)) {
                    ToastHelper.getInstance().show("请填写推荐人手机号");
                    return;
                }

                if (!StringUtils2.isPhoneNumber(phone)) {
                    ToastHelper.getInstance().show("手机号码不正确！");
                    return;
                }

                if (StringUtils2.isEmpty(name)) {
                    ToastHelper.getInstance().show("请填写推荐人姓名");
                    return;
                }

                if (StringUtils2.isEmpty(area)) {
                    ToastHelper.getInstance().show("请选择推荐人所属地区");
                    return;
                }
                if (StringUtils2.isEmpty(type)) {
                    ToastHelper.getInstance().show("请选择事迹类型");
                    return;
                }

                if (StringUtils2.isEmpty(reGName)) {
                    ToastHelper.getInstance().show("请填写好人姓名");
                    return;
                }

                if (StringUtils2.isEmpty(reGAre)) {
                    ToastHelper.getInstance().show("请选择好人事迹所在地");
                    return;
                }
                if (StringUtils2.isEmpty(reGremark)) {
                    ToastHelper.getInstance().show("请填写好人简介");
                    return;
                }

                // The three choices are sent as their tag IDs, not their displayed text. The deed
                // type goes as an Integer, and the two areas as strings built by concatenation, so
                // a tag of 3 becomes "3". The text checks above pass only after the listener has
                // filled a field, and the listener sets text and tag in the same step.
                GoodLeadRequest model = new GoodLeadRequest();
                model.setContent(reGremark);
                model.setDeedType((Integer) rootView.findViewById(R.id.goodlead_main_type_id).getTag());
                model.setHrCity("" + (Integer) rootView.findViewById(R.id.goodlead_main_googd_area_id).getTag());
                model.setHrName(reGName);
                model.setTjCity("" + (Integer) rootView.findViewById(R.id.goodlead_main_area_id).getTag());
                model.setTjMobile(phone);
                model.setTjName(name);

                submitRecommendation(model);


                break;
        }
        // The base click runs after the switch for every view, including right after a submission
        // is sent.
        super.click(v);
    }

    /// <summary>
    /// 提交推荐好人
    /// </summary>
    protected void submitRecommendation(GoodLeadRequest model) {

        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxHttp.postJson(ApiUrls2.baseUrl + "/Haoren")
                .addAll(JsonUtils.toJson(model))
                .toObservableResponse(GoodLeadResult.class)
                .to(RxLife.toMain(this))
                .subscribe((t) -> {
                    onGoodLeadComplete(t);
                }, (e) -> {
                    onGoodLeadError(e);
                });

        // The base requestData is called as soon as the request is queued, before any response
        // arrives.
        super.requestData();
    }

    /// <summary>
    /// 提交推好人成功
    /// </summary>
    private void onGoodLeadComplete(GoodLeadResult res) throws Throwable {
        // Status 0 resets every field, both text and tag, so stale IDs cannot be sent with the
        // next form. Status 1015 prefixes the server detail with a sensitive-words notice. Every
        // other status, 0 included, shows the detail on its own.
        hideLoading();
        if (res.getStatusCode() == 0) {
            ((EditText) rootView.findViewById(R.id.goodlead_main_tel_id)).setText("");
            ((EditText) rootView.findViewById(R.id.goodlead_main_name_id)).setText("");
            ((TextView) rootView.findViewById(R.id.goodlead_main_area_id)).setText("");
            ((TextView) rootView.findViewById(R.id.goodlead_main_area_id)).setTag(null);
            ((TextView) rootView.findViewById(R.id.goodlead_main_type_id)).setText("");
            ((TextView) rootView.findViewById(R.id.goodlead_main_type_id)).setTag(null);
            ((EditText) rootView.findViewById(R.id.goodlead_main_goodname_id)).setText("");
            ((EditText) rootView.findViewById(R.id.goodlead_main_goodremark_id)).setText("");
            ((TextView) rootView.findViewById(R.id.goodlead_main_googd_area_id)).setText("");
            ((TextView) rootView.findViewById(R.id.goodlead_main_googd_area_id)).setTag(null);
        }
        if (res.getStatusCode() == 1015) {
            ToastHelper.getInstance().show("内容包含敏感词，" + res.getStatusDetail());
        } else
            ToastHelper.getInstance().show(res.getStatusDetail());
    }

    /// <summary>
    /// 提交推好人失败
    /// </summary>
    private void onGoodLeadError(Throwable error) throws Throwable {
        // Errors go to the base class handler unchanged.
        onError(error);
    }

    /**
     * Created on first use and reused for all three selectors. Its listener is attached only once.
     */
    private ComplaintSelectDialog complaintDialog;
    private List<Region2> typeItems;//类型集合
    private List<Region2> cityItems;//地区集合

    /// <summary>
    ///show dialog
    /// </summary>
    /// <param name="type">类型 0 县市区  1好人所在地区 2 类型</param>
    private void showSelectDialog(int type) {

        // The type list is built once from a string array, with IDs assigned by position starting
        // at 1, so the third entry gets ID 3.
        if (type == 2 && typeItems == null) {
            typeItems = new ArrayList<>();
            //类型集合
            String[] data = getResources().getStringArray(R.array.goodlead_type_array);
            typeItems = new ArrayList<>();
            for (int i = 0; i < data.length; i++) {
                Region2 r = new Region2();
                r.setName(data[i]);
                r.setID((i + 1));
                typeItems.add(r);
            }
        }

        // The city list is built only together with the dialog. Names and IDs come from two
        // parallel arrays matched by index, so the values array needs the same order, at least as
        // many entries, and each entry must parse as an integer.
        if (complaintDialog == null) {

            //地区集合
            String[] _data = getResources().getStringArray(R.array.goodlead_city_array);
            String[] _data_v = getResources().getStringArray(R.array.goodlead_city_array_values);
            cityItems = new ArrayList<>();
            for (int i = 0; i < _data.length; i++) {
                Region2 r = new Region2();
                r.setName(_data[i]);
                r.setID(Integer.valueOf(_data_v[i]));
                cityItems.add(r);
            }

            complaintDialog = new ComplaintSelectDialog();
            complaintDialog.setOnComplaintSelectListener(new ComplaintSelectDialog.OnComplaintSelectListener() {
                @Override
                public void onComplaintSelected(int position, Region2 region, int tag) {

                    // The tag repeats the mode passed to showWithComplaints: 1 and 2 pick their
                    // own fields, and any other value, 0 included, picks the recommender's area.
                    TextView view = null;
                    if (tag == 1) {
                        view = ((TextView) rootView.findViewById(R.id.goodlead_main_googd_area_id));

                    } else if (tag == 2) {
                        view = ((TextView) rootView.findViewById(R.id.goodlead_main_type_id));

                    } else {
                        view = ((TextView) rootView.findViewById(R.id.goodlead_main_area_id));

                    }
                    view.setText(region.getName());
                    view.setTag(region.getID());
                }
            });
        }
        // Only mode 2 uses the type list; modes 0 and 1 share the city list.
        if (type == 2)
            complaintDialog.showWithComplaints(getChildFragmentManager(), "select", typeItems, type);
        else
            complaintDialog.showWithComplaints(getChildFragmentManager(), "select", cityItems, type);
    }

}
