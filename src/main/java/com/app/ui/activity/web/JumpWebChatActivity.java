/*
 * Asks the user to confirm, then opens a WeChat mini program whose user name comes from the intent
 * extra "id". Both dialog buttons finish the activity, so the screen never stays open after a
 * choice. The WeChat AppId is read from ShareSDK's "Wechat" platform settings.
 */
package com.app.ui.activity.web;

import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Unit;

import app.core.KtUtilsKt;

public class JumpWebChatActivity extends BaseActivity<String> {
    @Override
    protected int getLayoutId() {
        return R.layout.jump_webchat_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        showJumpDialog();
    }

    private void showJumpDialog() {
        KtUtilsKt.showAlertDialog(this, "温馨提示",
                "即将跳转到微信小程序",
                this::confirmJump, this::cancelJump, "确定", "取消");
    }

    /**
     * Kotlin callbacks that return Unit can be met from Java by returning null. The mini program
     * launch is requested before finish.
     */
    private Unit confirmJump() {
        launchMiniProgram();
        finish();
        return null;
    }

    private Unit cancelJump() {
        finish();
        return null;
    }


    private void launchMiniProgram() {
        Platform platform = ShareSDK.getPlatform("Wechat");
        // The AppId comes from ShareSDK's configured dev info, so it is kept in one place with the
        // sharing setup.
        String appId = platform.getDevinfo("AppId");
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);//微信AppId
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The mini program to open is the one named by the caller's "id" extra.
        req.userName = getIntent().getStringExtra("id");
        // Always opens the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 版本类型
        api.sendReq(req);
    }
}
