/*
 * Shows one notice: the id from the intent is fetched from the vision API, and then its title, an
 * editor/source/date line and its HTML body are filled in. The screen state is set to 3 while
 * loading, 0 on success and 2 on failure. The empty-layout action repeats the request.
 */
package com.app.ui.activity.vision;

import android.os.Bundle;
import android.widget.TextView;

import com.app.ui.activity.main.BaseNewsActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;
import news.AfficheDetail;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import rxhttp.wrapper.param.RxHttp;

public class MelnefenVisionNoticeDetailAcivity extends BaseNewsActivity<AfficheDetail> {

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_vision_notice_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "公告";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The request is started before the base setup runs.
        onEmptyLayoutClick();
        super.initViews(savedInstanceState);
    }

    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        showState(3);

        super.onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // A missing "id" extra falls back to 0, which is still requested.
        int id = getIntent().getIntExtra("id", 0);
        RxHttp.get(ApiUrls2.visionBaseUrl + "detail_affiche/id/" + id).toObservableResponse(AfficheDetail.class)
                .to(RxLife.toMain(this)).subscribe(this::showDetail, this::onDetailError);
    }

    private void showDetail(AfficheDetail r) throws Throwable {
        showState(0);

        TextView tth_title = (TextView) findView(R.id.vision_detail_tth_title_id);
        TextView tth_remark = (TextView) findView(R.id.vision_detail_tth_remark_id);
        tth_title.setText(r.getTitle());

        String editor = "";
        String source = "";
        if (!StringUtils2.isEmpty(r.getEditor())) {
            editor = "编辑:" + r.getEditor();
        }
        if (!StringUtils2.isEmpty(r.getSource())) {
            // create_time is in seconds and is scaled to milliseconds; the date only appears when
            // a source is present.
            source = " 来源:" + r.getSource() + " " + AppUtils.formatTimestampWith(Long.valueOf(r.getCreate_time()) * 1000, "yyyy-MM-dd");
        }
        tth_remark.setText(editor + source);

        // Without body content the HTML view is left unloaded.
        if (StringUtils2.isEmpty(r.getContent())) return;
        loadHtmlContent(AppHelper.rewriteImageSrcs(AppUtils.wrapHtmlBody(r.getContent())));
    }

    private void onDetailError(Throwable t) throws Throwable {
        showState(2);
        showError(t);
    }
}
