/*
 * Sets up the GenAuthnHelper login SDK, whose state is all static. getInstance lazily creates the
 * singleton. Whenever no helper is held, it also builds the helper with a page-in listener, an
 * inflated custom content view and a theme that depends on the skin. The remark text is then
 * filled from the detected carrier. release drops the helper, and the next getInstance builds
 * everything again.
 */
package app.util2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import loading.LoadingDialogHelper;
import app.theme.ThemeSkinManager;
import carrier.Carrier;
import com.app.ThisAppApplication;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenBackPressedListener;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.cmic.gen.sdk.view.GenLoginPageInListener;
import com.melnefen.wmjx.R;

import org.json.JSONObject;

public class OneClickLoginHelper {
    /**
     * Null until initAuthHelper runs, and null again after release. This value decides whether the
     * configuration is rebuilt.
     */
    private static GenAuthnHelper authHelper;
    private static OneClickLoginHelper instance;
    private static GenTokenListener tokenListener;
    /**
     * Custom view placed on the login page; it is inflated again on each rebuild.
     */
    private static View loginView;
    /**
     * Carrier code from the SDK network query, used as an ordinal into Carrier values.
     */
    private static int operatorType;

    private OneClickLoginHelper() {
    }

    /**
     * The singleton is created once, but initAuthHelper runs on every call. A call after release
     * therefore builds a freshly configured helper.
     */
    public static OneClickLoginHelper getInstance() {
        if (instance == null) {
            synchronized (OneClickLoginHelper.class) {
                if (instance == null) {
                    instance=new OneClickLoginHelper();
                }
            }
        }
        initAuthHelper();
        return instance;
    }

    private static void initAuthHelper() {
        if (authHelper == null) {
            com.cmic.gen.sdk.auth.GenAuthnHelper.setDebugMode(false);
            authHelper=GenAuthnHelper.getInstance(ThisAppApplication.getInstance().getApplicationContext());
            // Dismisses the loading dialog once the login page has opened, whatever code is
            // reported.
            authHelper.setPageInListener(new GenLoginPageInListener() {
                @Override
                public void onLoginPageInComplete(String code, JSONObject jsonObject) {
                    LoadingDialogHelper.dismiss();
                    code.equals("200087");
                }
            });
            // Only supplies layout parameters to the inflated view, which is not attached to it.
            RelativeLayout relativeLayout=new RelativeLayout(ThisAppApplication.getInstance());
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            // Fractions of screen height: on a 2200 px screen top is 800 and mid is 400, so the
            // change-login topMargin is 960, its remark gets 500 and the other-login bottomMargin
            // is 366. The SDK takes the button and number offsets in dp, so top and mid, which are
            // pixels, are divided by the screen density for them.
            int top = (AppUtils.getScreenHeight() * 4 / 11);
            int mid = (AppUtils.getScreenHeight() * 2 / 11);
            // At density 2.75 on the 2200 px example, the login button offset is 800 / 2.75 = 290
            // dp. The number field offset is 400 / 2.75 = 145 dp.
            float density = ThisAppApplication.getInstance().getResources().getDisplayMetrics().density;
            int marginBottom = (int) (top / density);
            loginView=LayoutInflater.from(ThisAppApplication.getInstance()).inflate(R.layout.tel_one_click_login_buttom_layout,relativeLayout,false);
            // Kept so the carrier text can be written into it after the theme is set.
            final TextView remarkTextView=((TextView) loginView.findViewById(R.id.change_login_remark_id));
            ((RelativeLayout.LayoutParams) loginView.findViewById(R.id.change_login_id).getLayoutParams()).topMargin = (int) (top * 1.2);
            ((RelativeLayout.LayoutParams) loginView.findViewById(R.id.change_login_remark_id).getLayoutParams()).topMargin = (int) (mid * 1.25);
            ((RelativeLayout.LayoutParams) loginView.findViewById(R.id.user_other_login_root_id).getLayoutParams()).bottomMargin = AppUtils.getScreenHeight() / 6;
            int statusBarColor;
            int navTextColor;
            int numberColor;
            boolean isDarkStatusBar;
            // The original skin and any other skin each get their own status bar, navigation text
            // and number colors.
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                statusBarColor = 0xff191919;
                navTextColor = 0xff191919;
                numberColor = 0xffcccccc;
                isDarkStatusBar = false;
            } else {
                statusBarColor = Color.WHITE;
                navTextColor = 0xff0085d0;
                numberColor = Color.BLACK;
                isDarkStatusBar = true;
            }
            // The theme uses loginView as the content view, with the skin colors and dp offsets
            // computed above. It is built once per helper.
            GenAuthThemeConfig config = new GenAuthThemeConfig.Builder()
                    .setStatusBar(statusBarColor, isDarkStatusBar)
                    .setAuthContentView(loginView)
                    .setClauseLayoutResID(R.layout.tel_one_click_login_title_layout,"returnId")
                    .setNavTextSize(20)
                    .setNavTextColor(navTextColor)
                    .setNavColor(0xff0000ff)
                    .setNumberSize(30, false)
                    .setNumberColor(numberColor)
                    .setNumFieldOffsetY_B((int) (mid / density))
                    .setNumFieldOffsetY((int) (mid / density))
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnTextColor(0xffffffff)
                    .setLogBtnImgPath("umcsdk_login_btn_bg")
                    .setLogBtnText(" ", 0xffffffff, 15, false)
                    .setLogBtnOffsetY_B(marginBottom)
                    .setLogBtnOffsetY(marginBottom)
                    .setLogBtnMargin(20, 20)
                    .setCheckTipText("勾选协议")//设置隐私条款未勾选的toast文本
                    .setGenBackPressedListener(new GenBackPressedListener() {//设置返回键回调监听
                        // Backing out of the login page also dismisses the loading dialog.
                        @Override
                        public void onBackPressed() {
                            LoadingDialogHelper.dismiss();
                        }
                    })
                    .setLogBtnClickListener(new GenLoginClickListener() {//设置一键登录按钮点击事件回调监听
                        @Override
                        public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                        }

                        @Override
                        public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        }
                    })
                    .setCheckedImgPath("umcsdk_check_image")
                    .setUncheckedImgPath("umcsdk_uncheck_image")
                    .setCheckBoxImgPath("umcsdk_check_image", "umcsdk_uncheck_image", 16, 16)
                    .setPrivacyState(false)
                    .setPrivacyAlignment("同意$$运营商条款$$和用户协议及隐私政策并使用本机号码校验", "用户协议", "https://portal.example/user/helps/Agreement", "隐私政策", "https://portal.example/user/helps/Privacy", "", "", "", "")
                    .setPrivacyText(13, 0xff666666, 0xff0085d0, false, false)
                    .setClauseColor(0xff666666, 0xff0085d0)
                    .setPrivacyMargin(20, 30)
                    .setPrivacyOffsetY(30)
                    .setPrivacyOffsetY_B(30)
                    .build();
            authHelper.setAuthThemeConfig(config);
            //获取当前网络环境运营商类型
            try{
                // The SDK reports the carrier as an operatortype string. It is parsed to an int
                // and used as an ordinal into Carrier values, and that value's getIndex text fills
                // the remark template. A missing key, non-numeric text or out-of-range ordinal
                // throws and is swallowed. The remark then stays as inflated and operatorType
                // keeps its old value.
                JSONObject networkTypeResult = authHelper.getNetworkType(ThisAppApplication.getInstance());
                if (networkTypeResult != null) {
                    operatorType = Integer.valueOf(networkTypeResult.getString("operatortype"));
                    remarkTextView.setText(String.format("%s提供认证服务",Carrier.values()[operatorType].getIndex()));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing when no helper is held. Otherwise it clears the theme and page-in listener and
     * drops the helper and token listener. The singleton, loginView and operatorType are kept.
     */
    public static void release() {
        if (authHelper != null) {
            authHelper.setAuthThemeConfig(null);
            authHelper.setPageInListener(null);
            authHelper=null;
            tokenListener=null;
        }
    }

    /**
     * Null after release until getInstance runs again.
     */
    public GenAuthnHelper getAuthHelper() {
        return authHelper;
    }
}
