/*
 * Runs a four-page volunteer sign-up form and submits it as one request. showStep switches the
 * pages, and the title-bar button checks the current page before moving on, or on the last page
 * checks every field and submits. Option lists are fetched by loadOptions into dataCache and
 * offered through showSelectDialog, whose picks are kept as view tags and read back at submit
 * time. The avatar goes through permission, album picker, crop and onActivityResult, which stores
 * its path in the image view's tag. At submit, uploadPhoto encodes that file on a worker thread
 * and then signals the handler, which calls requestData to post the form.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import app.analytics.ClickTracker;
import app.network.ApiUrls;
import app.bean.volunteer.TeamSelection;
import app.bean.volunteer.VolunteerApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dialog.VolunteerApplySelectDialog;
import com.app.utils.NativeUtil;
import com.bumptech.glide.Glide;
import com.hjq.permissions.Permission;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;
import com.yalantis.ucrop.UCrop;

import files.BitmapUtils;
import app.audio.FileUtils2;
import app.log3.Logger;

import app.core.KtUtilsKt;

import app.data.ImageAttachment;

import album.config.AlbumConfigs;
import album.config.Callback;

import kotlin.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BaseRecord;

import app.net.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.IdCardValidator;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

/**
 * Carries all form state in its fields and view tags, with no separate model until submit. The
 * page is also the listener for the gender radio group, so the gender field follows the checked
 * button.
 */
public class UserDottedVolunteerActivity extends BaseActivity<BaseRecord> implements RadioGroup.OnCheckedChangeListener {

    /**
     * 0：账户信息填写
     * 1：归口单位选择
     * 2：身份信息
     * 3：服务意向
     */
    private int step;
    /**
     * Its tag is the path of the cropped avatar file. It stays null until a crop succeeds, and the
     * page-0 and final checks use that null to detect a missing avatar.
     */
    private ImageView areaImage;
    /**
     * Must be checked before the final submit passes; it is read only on the last page.
     */
    private CheckBox agreeCheck;
    /**
     * Created at the first submit that passes validation and reused on later attempts. uploadPhoto
     * adds the photo list to it before requestData serializes it.
     */
    private VolunteerApplication volunteer;
    // submits the form once the photo has been encoded
    private Handler handler = new Handler() {
    // Created in a field initializer, so it belongs to the thread that builds the activity and
    // handleMessage runs there, not on the upload thread. Any message it receives triggers a
    // submit.
    public void handleMessage(Message msg) {
       requestData();
        super.handleMessage(msg);
    };
    };
    /**
     * Keyed by the type code of loadOptions. The entries for 2, 3, 4 and 8 are dropped and
     * reloaded whenever their parent selection changes.
     */
    private HashMap<Integer,List<TeamSelection>> dataCache = new HashMap<>();
    /**
     * Indexed by step: index 0 is the first page and index 3 the last, so these ids must stay in
     * page order for showStep.
     */
    private int[] rootIds = {
            R.id.user_apply_volunteer_root1_id,
            R.id.user_apply_volunteer_root2_id,
            R.id.user_apply_volunteer_root3_id,
            R.id.user_apply_volunteer_root4_id
    };
    /**
     * Reads the path stored in areaImage's tag, so it must run only after a crop has set that tag.
     * The submit click checks this before calling it. Every step runs on a new background thread.
     */
    private void uploadPhoto() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileInputStream fis = new FileInputStream(new File((String) areaImage.getTag()));
                    BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, which halves the memory of
                    // the decoded avatar before it is compressed.
                    bfoOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    bfoOptions.inPurgeable = true;
                    bfoOptions.inInputShareable = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(fis, null, bfoOptions);
                    // The compressed copy is written to a working directory that is created here
                    // if absent and deleted once the photo is attached.
                    String dirPath = PhotoItem.photoDir;
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The saved copy keeps the file name derived from the cropped path, so the
                    // extension taken from it later matches that path.
                    File saveFile = new File(dir, AppUtils.getFileName((String) areaImage.getTag()));
                    // The first bitmap is recycled right after compression, and the saved file is
                    // decoded again. The encoded photo therefore comes from the compressed copy,
                    // not from the crop output.
                    NativeUtil.compressQuarter(bitmap, 90, saveFile.getAbsolutePath(), true);
                    bitmap.recycle();
                    bitmap = BitmapFactory.decodeFile(saveFile.getAbsolutePath());
                    ImageAttachment attachment = new ImageAttachment();
                    // toBase64 recycles the bitmap it receives, so this decoded bitmap must not be
                    // used after the call.
                    attachment.setImage(toBase64(bitmap));
                    String filePath = saveFile.getAbsolutePath();
                    attachment.setExt(FileUtils2.getExtension(filePath));
                    List<ImageAttachment> list = new ArrayList<>();
                    list.add(attachment);
                    // The photo is stored as a one-element list and set on the shared volunteer
                    // object before the handler message. requestData reads it only after that
                    // point.
                    volunteer.setPhoto(list);
                    // Posting to the handler moves the network submit onto the handler's thread.
                    // The directory is removed after the post, but by then the image data is
                    // already held in the attachment as a string.
                    handler.sendEmptyMessage(0);
                    AppUtils.deleteDirectory(dirPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * One of the two callbacks given to the tip dialog. It does nothing and returns null, so the
     * dialog only closes.
     */
    private static Unit rightAction() {
        return null;
    }
    /**
     * The other tip-dialog callback, also with no effect.
     */
    private static Unit leftAction() {
        return null;
    }

    /**
     * Shown once from initViews, each time the page is built. The last two arguments are the
     * button labels, and one of them is empty.
     */
    private void showPrivacyNotice() {
        KtUtilsKt.showTipDialog(this, "温馨提示",
                "\u5728\u60a8\u4f7f\u7528\u5fd7\u613f\u8005\u8d26\u53f7\u6ce8\u518c\u7b49\u9700\u8fdb\u884c\u8eab\u4efd\u8ba4\u8bc1\u7684\u529f\u80fd\u6216\u76f8\u5173\u670d\u52a1\uff08\u5fd7\u613f\u670d\u52a1\u6253\u5361\u3001\u70b9\u5355\u5e73\u53f0\u7b49\uff09\u65f6\uff0c\u6839\u636e\u5e73\u53f0\u9700\u8981\uff0c\u53ef\u80fd\u9700\u8981\u63d0\u4f9b\u60a8\u7684\u771f\u5b9e\u8eab\u4efd\u4fe1\u606f\uff08\u771f\u5b9e\u59d3\u540d\u3001\u8eab\u4efd\u8bc1\u53f7\u7801\u3001\u7535\u8bdd\u53f7\u7801\u3001\u6027\u522b\u3001\u6c11\u65cf\u3001\u90ae\u7bb1\u7b49\u4e2a\u4eba\u4fe1\u606f\uff09\u4ee5\u5b8c\u6210\u5b9e\u540d\u9a8c\u8bc1\uff0c\u6536\u96c6\u5b9a\u4f4d\u4fe1\u606f\u7528\u4e8e\u9a8c\u8bc1\u670d\u52a1\u7684\u6709\u6548\u6027\u3002\n\n\u8fd9\u4e9b\u4fe1\u606f\u5c5e\u4e8e\u4e2a\u4eba\u654f\u611f\u4fe1\u606f\uff0c\u6211\u4eec\u5c06\u91c7\u7528\u884c\u4e1a\u5185\u901a\u884c\u7684\u65b9\u5f0f\uff0c\u5c3d\u6700\u5927\u7684\u52aa\u529b\u6765\u4fdd\u62a4\u60a8\u4e2a\u4eba\u654f\u611f\u4fe1\u606f\u7684\u5b89\u5168\u3002\u5982\u679c\u60a8\u4e0d\u63d0\u4f9b\u8fd9\u4e9b\u4fe1\u606f\uff0c\u60a8\u5c06\u53ef\u80fd\u65e0\u6cd5\u83b7\u5f97\u76f8\u5173\u670d\u52a1\uff0c\u4f46\u4e0d\u5f71\u54cd\u672c\u5e94\u7528\u5176\u4ed6\u529f\u80fd\u4e0e\u670d\u52a1\u7684\u6b63\u5e38\u4f7f\u7528\u3002",
                () -> rightAction(), () -> leftAction(), "确定", "");
    }

    /**
     * Builds the country list locally from a string array, so these choices need no request. Each
     * entry's id is its index in the array: an array of three names gives ids 0, 1 and 2. Names go
     * through Base64Decoder.encodeString, so the dialog's AppUtils.toUtf8String display step
     * treats them like server-supplied names.
     */
    private List<TeamSelection> loadCountries() {
        String countries[] = getResources().getStringArray(R.array.country_daya);
        List<TeamSelection> list = new ArrayList<>();
        for(int i = 0;i < countries.length;i ++) {
            TeamSelection type = new TeamSelection();
            type.setId(i);
            type.setName(Base64Decoder.encodeString(countries[i]));
            list.add(type);
        }
        return list;
    }
    /**
     * Shows only the root whose index equals step and hides the others. It then records step,
     * which the click handler and onBackPressed both use.
     */
    private void showStep(int step) {
        for(int i = 0;i < rootIds.length;i ++) {
            if(step == i) {
                findViewById(rootIds[i]).setVisibility(View.VISIBLE);
            } else {
                findViewById(rootIds[i]).setVisibility(View.GONE);
            }
        }
        this.step = step;
        // Page 3 is the last one, so its title button submits, while pages 0 to 2 advance.
        if(step == 3) {
            setRightTitle("提交");
        } else {
            setRightTitle("下一步");
        }
    }

    /**
     * Returns an empty string for a null bitmap. Otherwise it converts the bitmap to bytes,
     * encodes them with Base64Decoder.encodeBytes and recycles the bitmap, so the caller gives up
     * ownership of it.
     */
    private String toBase64(Bitmap bitmap) {
        String photo = "";
        if (bitmap != null) {
            byte[] bytes = BitmapUtils.toBytes(bitmap);
            photo = Base64Decoder.encodeBytes(bytes, 0, bytes.length);
            bitmap.recycle();
            System.gc();
        }
        return photo;
    }
    /**
     * The only permission request here is the storage group from the avatar click, so a grant goes
     * straight to the picker. A denial does nothing.
     */
    @Override
    protected void onPermissionResult(String permission, boolean isGrant) {
        if(isGrant) {
            pickAvatar();
        }
    }
    /**
     * Opens the album with a limit of one file and the camera allowed. The chosen file is not used
     * directly but handed to the cropper.
     */
    private void pickAvatar() {
        AlbumConfigs.pickerForActivity(this)
                .multipleChoice()
                .widget(getWidgetConfig().build())
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .checkedList(new ArrayList<>())
                .onResult(new Callback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onResult(@NonNull ArrayList<AlbumFile> result) {
                        // With a limit of one, only the first entry matters. An empty result
                        // starts no crop.
                        if (result != null && !result.isEmpty()) {
                            startCrop(result.get(0).getPath());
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
     * Opens the shared picker for one option type. The callback writes the result into the
     * TextView that belongs to that type. Types 9 to 14 come back through onConfirm as
     * multi-picks, and the other types through onItemClick as single picks.
     */
    private void showSelectDialog(int step,final int type,List<TeamSelection> items) {
        VolunteerApplySelectDialog selectDialog = new VolunteerApplySelectDialog();
        selectDialog.setSelectCallback(new VolunteerApplySelectDialog.SelectCallback() {
            @Override
            public void onConfirm(int position, List<TeamSelection> selected, int selectType) {
                // Joins names and ids in the same order with commas and no trailing comma. For
                // example, picks named A with id 3 and B with id 5 show "A,B" and store the tag
                // "3,5". An empty selection leaves both strings empty.
                String showTxt = new String();
                String valueTxt = new String();
                if(selected != null && selected.size() > 0) {
                    for(int j = 0;j < selected.size();j ++) {
                        String text = AppUtils.toUtf8String(selected.get(j).getName());
                        if(j != selected.size() - 1) {
                            showTxt = showTxt + text + ",";
                            valueTxt = valueTxt + selected.get(j).getId() + ",";
                        } else {
                            showTxt = showTxt + text;
                            valueTxt = valueTxt + selected.get(j).getId();
                        }
                    }
                }
                TextView text = null;
                // Types 9 to 14 map to the six service-intention fields in the same order as the
                // click cases that load them.
                if(type == 9) {
                    text = findView(R.id.user_apply_volunteer_select_fwyx_time_id);
                } else if(type == 10) {
                    text = findView(R.id.user_apply_volunteer_select_fwyx_sd_id);
                } else if(type == 11) {
                    text = findView(R.id.user_apply_volunteer_select_fwyx_dx_id);
                } else if(type == 12) {
                    text = findView(R.id.user_apply_volunteer_select_fwyx_qy_id);
                } else if(type == 13) {
                    text = findView(R.id.user_apply_volunteer_select_fwyx_lx_id);
                } else if(type == 14) {
                    text = findView(R.id.user_apply_volunteer_select_fwyx_tc_id);
                }
                // The comma-joined id string goes into the tag, and submit sends that tag as-is.
                // The visible text is used only for the empty checks.
                text.setText(showTxt);
                text.setTag(valueTxt);
            }
            @Override
            public void onItemClick(int position, TeamSelection item, int selectType) {
                TextView text = null;
                // Choosing a first-level unit clears the three lower levels, both text and tag,
                // and fetches the second level for the new parent. The tag clears make the later
                // "pick the level above first" checks fail until each level is chosen again.
                if(type == 1) {
                    text = findView(R.id.user_apply_volunteer_gkdw_txt1_id);
                    TextView text2 = findView(R.id.user_apply_volunteer_gkdw_txt2_id);
                    TextView text3 = findView(R.id.user_apply_volunteer_gkdw_txt3_id);
                    TextView text4 = findView(R.id.user_apply_volunteer_gkdw_txt4_id);
                    text2.setText("");
                    text3.setText("");
                    text4.setText("");
                    text2.setTag(null);
                    text3.setTag(null);
                    text4.setTag(null);
                    loadOptions(2,item.getId());
                } else if(type == 2) {
                    // Same cascade one level down: the third level is refetched for the new
                    // second-level id, and levels three and four are cleared.
                    text = findView(R.id.user_apply_volunteer_gkdw_txt2_id);
                    loadOptions(3,item.getId());
                    TextView text3 = findView(R.id.user_apply_volunteer_gkdw_txt3_id);
                    TextView text4 = findView(R.id.user_apply_volunteer_gkdw_txt4_id);
                    text3.setText("");
                    text4.setText("");
                    text3.setTag(null);
                    text4.setTag(null);
                } else if(type == 3) {
                    // Only the fourth level depends on the third, so only it is cleared and
                    // refetched.
                    text = findView(R.id.user_apply_volunteer_gkdw_txt3_id);
                    loadOptions(4,item.getId());
                    TextView text4 = findView(R.id.user_apply_volunteer_gkdw_txt4_id);
                    text4.setText("");
                    text4.setTag(null);
                } else if(type == 4) {
                    text = findView(R.id.user_apply_volunteer_gkdw_txt4_id);
                } else if(type == 5) {
                    text = findView(R.id.user_apply_volunteer_zzmm_id);
                } else if(type == 6) {
                   text = findView(R.id.user_apply_volunteer_mz_id);
                } else if(type == 7) {
                    // A new city clears the district and refetches districts for that city id.
                    text = findView(R.id.user_apply_volunteer_city_id);
                    TextView text2 = findView(R.id.user_apply_volunteer_xq_id);
                    text2.setText("");
                    text2.setTag(null);
                    loadOptions(8,item.getId());
                } else if(type == 8) {
                    text = findView(R.id.user_apply_volunteer_xq_id);
                } else if(type == 15) {
                    text = findView(R.id.user_apply_volunteer_gj_id);
                } else if(type == 16) {
                    text = findView(R.id.user_apply_volunteer_zjssg_id);
                }
                text.setText(AppUtils.toUtf8String(item.getName()));
                // Single picks keep the whole TeamSelection as the tag. Submit casts these tags
                // back to read ids, and the click handlers check them to require a parent choice.
                text.setTag(item);
            }
        });
        // Passes the current page as a string and the step argument through to the dialog together
        // with the items.
        selectDialog.showSelect(getSupportFragmentManager(), this.step + "", items, step);
    }
    /**
     * The crop always writes to the same cover.jpg in the cache directory, so each new crop
     * overwrites the last one. Output is square and at most 300 by 300 pixels, and the result
     * comes back through onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(String uri) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);

        UCrop.of(Uri.fromFile(new File(uri)),Uri.fromFile(new File(getCacheDir(), "cover.jpg")))
                .withAspectRatio(300, 300)
                .withMaxResultSize(300, 300).withOptions(options)
                .start(this);
    }
    /**
     * Each type code selects one server list. value is the parent id that only types 2, 3, 4 and 8
     * use, and other callers pass null. A cached list is shown at once, and otherwise one is
     * fetched.
     */
    private void loadOptions(final int type,String value) {
        // lists that depend on a parent selection are always reloaded, the others come from the cache
        if(type != 2 && type != 3 && type != 4 && type != 8 && dataCache.containsKey(type)) {
            // Because type 1 is not excluded above, a tap on the first unit level shows the dialog
            // only once the prefetch from initViews has arrived. Before that, the tap refetches
            // and just caches.
            showSelectDialog(step,type,dataCache.get(type));
            return;
        }
        // The action name, plus a parent id for the dependent lists, is appended to this base. For
        // example, type 3 with value "12" appends "ateamlist&cid=12".
        String url="https://www.jxzyz.cn/phone/plist_app.php?action=";
        if(type == 1) {
            url = url + "zdlist";
        } else if(type == 2) {
            url = url + "cteamlist&tid=" + value;
        } else if(type == 3) {
            url = url + "ateamlist&cid=" + value;
        } else if(type == 4) {
            url = url + "zzlist&aid=" + value;
        } else if(type == 5) {
            url = url + "spoliticalstatus";
        } else if(type == 6) {
            url = url + "nationals";
        } else if(type == 7) {
            url = url + "citylist";
        } else if(type == 8) {
            url = url + "arealist&cid=" + value;
        } else if(type == 9) {
            url = url + "serviceweek";
        } else if(type == 10) {
            url = url + "serviceday";
        } else if(type == 11) {
            url = url + "serviceobject";
        } else if(type == 12) {
            url = url + "servicedistrict";
        } else if(type == 13) {
            url = url + "servicetype";
        } else if(type == 14) {
            url = url + "merit";
        }
        // a dependent list of the previous parent is dropped, so it is not offered for the new one
        dataCache.remove(type);
        // The response is parsed into a TeamSelection list. RxLife.toMain delivers it on the main
        // thread and ties the subscription to this page's lifecycle, so late responses after
        // finish are not handled. Errors go to showError.
        RxHttp.get(url)
                .toObservableResponseList(TeamSelection.class)
                .to(RxLife.toMain(this))
                .subscribe(items -> {
                    dataCache.put(type,items);
                    // Types 1-4 and 8 are only cached here, not shown. Their dialogs are opened by
                    // the click handlers, which read dataCache. Until the response for a new
                    // parent arrives, dataCache holds nothing for it.
                    if(type == 1 || type == 2 || type == 3 || type == 4 || type == 8) {
                    } else {
                        showSelectDialog(step,type,dataCache.get(type));
                    }
                }, this::showError);
    }
    /**
     * Prefetches the first unit level so it is cached before the user opens it. It also wires the
     * gender group and shows the privacy tip.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Adjusts the margin of the existing layout params object in place, so no setLayoutParams
        // call follows.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)((TextView)findView(R.id.app_title_right_id)).getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.space_12);
        setRightTitle("下一步");
        areaImage = findView(R.id.volunteer_release_area_img_id);
        agreeCheck = findView(R.id.user_apply_volunteer_check_id);
        loadOptions(1,null);
        RadioGroup group = findView(R.id.volunteer_release_rd_root_id);
        group.setOnCheckedChangeListener(this);
        showPrivacyNotice();
    }
    /**
     * Returning null leaves the title empty here.
     */
    @Override
    protected String getTitleText() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.user_apply_volunteer_layout;
    }
    /**
     * The title-bar right button drives the whole form. Every other case opens a picker or a
     * linked page.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_back_root:
                onBackPressed();
                break;
            case R.id.app_title_right_root:
                // Every field on all four pages is read on each press, even though only the
                // current page's fields are checked before advancing.
                final String patternName = ((EditText)findViewById(R.id.user_apply_volunteer_sfz_id)).getText().toString();
                final String loginName = ((EditText)findViewById(R.id.user_apply_volunteer_name_id)).getText().toString();
                final String pwd = ((EditText)findViewById(R.id.user_apply_volunteer_pwd_id)).getText().toString();
                final String pwd1 = ((EditText)findViewById(R.id.user_apply_volunteer_pwd1_id)).getText().toString();
                final String email = ((EditText)findViewById(R.id.user_apply_volunteer_email_id)).getText().toString();
                final String mobile = ((EditText)findViewById(R.id.user_apply_volunteer_tel_id)).getText().toString();
                String gkdw1 = ((TextView)findViewById(R.id.user_apply_volunteer_gkdw_txt1_id)).getText().toString();
                String gkdw2 = ((TextView)findViewById(R.id.user_apply_volunteer_gkdw_txt2_id)).getText().toString();
                String gkdw3 = ((TextView)findViewById(R.id.user_apply_volunteer_gkdw_txt3_id)).getText().toString();
                String gkdw4 = ((TextView)findViewById(R.id.user_apply_volunteer_gkdw_txt4_id)).getText().toString();
                String realName = ((EditText)findViewById(R.id.user_apply_volunteer_realname_id)).getText().toString();
                String ch = ((TextView)findViewById(R.id.user_apply_volunteer_gj_id)).getText().toString();
                String jx = ((TextView)findViewById(R.id.user_apply_volunteer_zjssg_id)).getText().toString();
                String zzmm = ((TextView)findViewById(R.id.user_apply_volunteer_zzmm_id)).getText().toString();
                String mz = ((TextView)findViewById(R.id.user_apply_volunteer_mz_id)).getText().toString();
                String cityName = ((TextView)findViewById(R.id.user_apply_volunteer_city_id)).getText().toString();
                String xq = ((TextView)findViewById(R.id.user_apply_volunteer_xq_id)).getText().toString();
                String serviceTime = ((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_time_id)).getText().toString();
                String serviceTimeInterval = ((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_sd_id)).getText().toString();
                String serviceObject = ((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_dx_id)).getText().toString();
                String ser_area = ((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_qy_id)).getText().toString();
                String ser_type = ((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_lx_id)).getText().toString();
                String nb = ((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_tc_id)).getText().toString();
                // On pages 0 to 2, only that page's fields are checked before the next page is
                // shown. The last page checks everything again, because the back button lets
                // earlier pages be revisited and changed after they passed.
                if(step < 3) {
                    if(step == 0) {
                        if(StringUtils2.isEmpty(patternName)) {
                            ToastHelper.getInstance().show("请填写身份证号");
                            return;
                        }
                        if(!IdCardValidator.isValidIdCard(patternName)) {
                            ToastHelper.getInstance().show("请填写有效的证件号！");
                            return;
                        }
                        if(StringUtils2.isEmpty(loginName)) {
                            ToastHelper.getInstance().show("请填写登录名");
                            return;
                        }
                        if(StringUtils2.isEmpty(pwd)) {
                            ToastHelper.getInstance().show("请填写密码");
                            return;
                        }
                        if(StringUtils2.isEmpty(pwd1)) {
                            ToastHelper.getInstance().show("请填写确认密码");
                            return;
                        }
                        if(!pwd.equals(pwd1)) {
                            ToastHelper.getInstance().show("两次密码不一致");
                            return;
                        }
                        if(StringUtils2.isEmpty(email)) {
                            ToastHelper.getInstance().show("请填写电子邮箱!");
                            return;
                        }
                        if(!StringUtils2.isEmail(email)) {
                            ToastHelper.getInstance().show("请填写正确的邮箱！");
                            return;
                        }
                        if(StringUtils2.isEmpty(mobile)) {
                            ToastHelper.getInstance().show("请填写手机号");
                            return;
                        }
                        if(areaImage.getTag() == null) {
                            ToastHelper.getInstance().show("请选择头像");
                            return;
                        }
                    } else if(step == 1){
                        // Text is empty when a level was never picked or was cleared by a change
                        // higher up, so all four levels must hold a value.
                        if(StringUtils2.isEmpty(gkdw1) || StringUtils2.isEmpty(gkdw2) || StringUtils2.isEmpty(gkdw3) || StringUtils2.isEmpty(gkdw4)) {
                            ToastHelper.getInstance().show("请选择选择归口单位");
                            return;
                        }
                    } else if(step == 2) {
                        if(StringUtils2.isEmpty(realName)) {
                            ToastHelper.getInstance().show("请填写真实姓名");
                            return;
                        }
                        if(StringUtils2.isEmpty(ch)) {
                            ToastHelper.getInstance().show("请选择出生国/地区");
                            return;
                        }
                        if(StringUtils2.isEmpty(jx)) {
                            ToastHelper.getInstance().show("请选择证件所属国/地区");
                            return;
                        }
                        if(StringUtils2.isEmpty(zzmm)) {
                            ToastHelper.getInstance().show("请选择政治面貌");
                            return;
                        }
                        if(StringUtils2.isEmpty(mz)) {
                            ToastHelper.getInstance().show("请选择民族");
                            return;
                        }
                        if(StringUtils2.isEmpty(cityName)) {
                            ToastHelper.getInstance().show("请选择地市");
                            return;
                        }
                        if(StringUtils2.isEmpty(xq)) {
                            ToastHelper.getInstance().show("请选择区县");
                            return;
                        }
                    }
                    showStep(step + 1);
                } else {
                    // Full check of all pages in order. The first failing field shows its toast
                    // and stops the submit.
                    if(StringUtils2.isEmpty(patternName)) {
                        ToastHelper.getInstance().show("请填写身份证号");
                        return;
                    }
                    if(StringUtils2.isEmpty(loginName)) {
                        ToastHelper.getInstance().show("请填写登录名");
                        return;
                    }
                    if(StringUtils2.isEmpty(patternName)) {
                        ToastHelper.getInstance().show("请填写身份证号");
                        return;
                    }
                    if(StringUtils2.isEmpty(pwd)) {
                        ToastHelper.getInstance().show("请填写密码");
                        return;
                    }
                    if(StringUtils2.isEmpty(pwd1)) {
                        ToastHelper.getInstance().show("请填写确认密码");
                        return;
                    }
                    if(!pwd.equals(pwd1)) {
                        ToastHelper.getInstance().show("两次密码不一致");
                        return;
                    }
                    if(StringUtils2.isEmpty(email)) {
                        ToastHelper.getInstance().show("请填写电子邮箱");
                        return;
                    }
                    if(StringUtils2.isEmpty(email)) {
                        ToastHelper.getInstance().show("请填写电子邮箱");
                        return;
                    }
                    if(StringUtils2.isEmpty(mobile)) {
                        ToastHelper.getInstance().show("请填写手机号");
                        return;
                    }
                    if(areaImage.getTag() == null) {
                        ToastHelper.getInstance().show("请选择头像");
                        return;
                    }
                    if(StringUtils2.isEmpty(gkdw1) || StringUtils2.isEmpty(gkdw2) || StringUtils2.isEmpty(gkdw3) || StringUtils2.isEmpty(gkdw4)) {
                        ToastHelper.getInstance().show("请选择选择归口单位");
                        return;
                    }
                    if(StringUtils2.isEmpty(realName)) {
                        ToastHelper.getInstance().show("请填写真实姓名");
                        return;
                    }
                    if(StringUtils2.isEmpty(ch)) {
                        ToastHelper.getInstance().show("请选择出生国/地区");
                        return;
                    }
                    if(StringUtils2.isEmpty(jx)) {
                        ToastHelper.getInstance().show("请选择证件所属国/地区");
                        return;
                    }
                    if(StringUtils2.isEmpty(zzmm)) {
                        ToastHelper.getInstance().show("请选择政治面貌");
                        return;
                    }
                    if(StringUtils2.isEmpty(mz)) {
                        ToastHelper.getInstance().show("请选择名族");
                        return;
                    }
                    if(StringUtils2.isEmpty(cityName)) {
                        ToastHelper.getInstance().show("请选择地市");
                        return;
                    }
                    if(StringUtils2.isEmpty(xq)) {
                        ToastHelper.getInstance().show("请选择区县");
                        return;
                    }
                    if(StringUtils2.isEmpty(serviceTime)) {
                        ToastHelper.getInstance().show("请选择服务时间");
                        return;
                    }
                    if(StringUtils2.isEmpty(serviceTimeInterval)) {
                        ToastHelper.getInstance().show("请选择服务时段");
                        return;
                    }
                    if(StringUtils2.isEmpty(serviceObject)) {
                        ToastHelper.getInstance().show("请选择服务对象");
                        return;
                    }
                    if(StringUtils2.isEmpty(ser_area)) {
                        ToastHelper.getInstance().show("请选择服务区域");
                        return;
                    }
                    if(StringUtils2.isEmpty(ser_type)) {
                        ToastHelper.getInstance().show("请选择服务类型");
                        return;
                    }
                    if(StringUtils2.isEmpty(nb)) {
                        ToastHelper.getInstance().show("请选择专业或特长");
                        return;
                    }
                    // The agreement box is checked only on submit, not when advancing pages.
                    if(!agreeCheck.isChecked()) {
                        ToastHelper.getInstance().show("请认真阅读服务协议！");
                        return;
                    }
                    // Keeps the object from an earlier attempt, so its photo list is replaced by
                    // uploadPhoto rather than lost.
                    if(volunteer == null) {

                        volunteer = new VolunteerApplication();
                    }
                    volunteer.setIdcardcode(patternName);
                    volunteer.setUsername(loginName);
                    volunteer.setPassword(pwd);
                    volunteer.setEmail(email);
                    // gender is 1 or 2 as set by the radio listener, starting at 1 when nothing
                    // was changed.
                    volunteer.setGender(gender);
                    volunteer.setMobile(mobile);
                    TextView zid_txt = ((TextView)findViewById(R.id.user_apply_volunteer_gkdw_txt4_id));
                    // The fourth unit level's TeamSelection supplies the unit id, name and typex
                    // for the request. The check above only proves the text is non-empty, and the
                    // tag is set in the same place as the text.
                    TeamSelection zidItem = (TeamSelection)zid_txt.getTag();
                    volunteer.setZid(Integer.valueOf(zidItem.getId()));
                    volunteer.setZname(zidItem.getName());
                    volunteer.setTypex(Integer.valueOf(zidItem.getTypex()));
                    // The free-text name and the two country names go through
                    // Base64Decoder.encodeString. The other selections are sent as numeric ids
                    // taken from their tags.
                    volunteer.setRealname(Base64Decoder.encodeString(realName));
                    volunteer.setBirthcountry(Base64Decoder.encodeString(ch));
                    volunteer.setIdcardcountry(Base64Decoder.encodeString(jx));
                    TextView zzmm_txt = ((TextView)findViewById(R.id.user_apply_volunteer_zzmm_id));
                    TeamSelection zzmmItem = (TeamSelection)zzmm_txt.getTag();
                    volunteer.setSpoliticalstatus(Integer.valueOf(zzmmItem.getId()));
                    TextView mz_txt = ((TextView)findViewById(R.id.user_apply_volunteer_mz_id));
                    TeamSelection mzItem = (TeamSelection)mz_txt.getTag();
                    volunteer.setNationals(Integer.valueOf(mzItem.getId()));
                    TextView city_txt = ((TextView)findViewById(R.id.user_apply_volunteer_city_id));
                    TeamSelection cityItem = (TeamSelection)city_txt.getTag();
                    volunteer.setCity(Integer.valueOf(cityItem.getId()));
                    TextView xq_txt = ((TextView)findViewById(R.id.user_apply_volunteer_xq_id));
                    TeamSelection xqItem = (TeamSelection)xq_txt.getTag();
                    volunteer.setArea(Integer.valueOf(xqItem.getId()));
                    // These six values are the comma-joined id strings stored by onConfirm, not
                    // the visible names.
                    volunteer.setServiceweek((String)((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_time_id)).getTag());
                    volunteer.setServiceday((String)((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_sd_id)).getTag());
                    volunteer.setServiceobject((String)((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_dx_id)).getTag());
                    volunteer.setServicedistrict((String)((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_qy_id)).getTag());
                    volunteer.setServicetype((String)((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_lx_id)).getTag());
                    volunteer.setMerit((String)((TextView)findViewById(R.id.user_apply_volunteer_select_fwyx_tc_id)).getTag());
                    // The progress dialog opens before the background upload. The request itself
                    // starts only after uploadPhoto signals the handler.
                    showProgressDialog();
                    uploadPhoto();
                }
                break;
            // Uses the cache filled by the prefetch in initViews, if it has arrived.
            case R.id.user_apply_volunteer_select_gkdw_click1_id:
                loadOptions(1,null);
                break;
            case R.id.user_apply_volunteer_select_gkdw_click2_id:
                // The second level can open only after a first-level item is chosen, which also
                // started the fetch into dataCache for type 2.
                View sv_txt2 = findViewById(R.id.user_apply_volunteer_gkdw_txt1_id);
                if(sv_txt2.getTag() == null) {
                    ToastHelper.getInstance().show("请先选择上一级！");
                    return;
                }
                showSelectDialog(step,2,dataCache.get(2));
                break;
            case R.id.user_apply_volunteer_select_gkdw_click3_id:
                View sv_txt3 = findViewById(R.id.user_apply_volunteer_gkdw_txt2_id);
                if(sv_txt3.getTag() == null) {
                    ToastHelper.getInstance().show("请先选择上一级！");
                    return;
                }
                showSelectDialog(step,3,dataCache.get(3));
                break;
            case R.id.user_apply_volunteer_select_gkdw_click4_id:
                View sv_txt4 = findViewById(R.id.user_apply_volunteer_gkdw_txt3_id);
                if(sv_txt4.getTag() == null) {
                    ToastHelper.getInstance().show("请先选择上一级！");
                    return;
                }
                showSelectDialog(step,4,dataCache.get(4));
                break;
            // Both country pickers rebuild the same local list on every click.
            case R.id.user_apply_volunteer_select_jxxx_csg_id:
                showSelectDialog(step,15,loadCountries());
                break;
            case R.id.user_apply_volunteer_select_jxxx_ssg_id:
                showSelectDialog(step,16,loadCountries());
                break;
            case R.id.volunteer_release_area_img_id:
                // Asks for storage access. onPermissionResult opens the album picker only if
                // access is granted.
                requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
                break;
            case R.id.user_apply_volunteer_select_jxxx_zzmm_id:
                loadOptions(5,null);
                break;
            case R.id.user_apply_volunteer_select_jxxx_mz_id:
                loadOptions(6,null);
                break;
            case R.id.user_apply_volunteer_select_jxxx_ds_id:
                loadOptions(7,null);
                break;
            case R.id.user_apply_volunteer_select_jxxx_qx_id:
                View sv_txt6 = findViewById(R.id.user_apply_volunteer_city_id);
                if(sv_txt6.getTag() == null) {
                    ToastHelper.getInstance().show("请先选择城市！");
                    return;
                }
                showSelectDialog(step,8,dataCache.get(8));
                break;
            case R.id.user_apply_volunteer_select_fwyx1_id:
                loadOptions(9,null);
                break;
            case R.id.user_apply_volunteer_select_fwyx2_id:
                loadOptions(10,null);
                break;
            case R.id.user_apply_volunteer_select_fwyx3_id:
                loadOptions(11,null);
                break;
            case R.id.user_apply_volunteer_select_fwyx4_id:
                loadOptions(12,null);
                break;
            case R.id.user_apply_volunteer_select_fwyx5_id:
                loadOptions(13,null);
                break;
            case R.id.user_apply_volunteer_select_fwyx6_id:
                loadOptions(14,null);
                break;
            // Opens the agreement page, passing type 3 as an extra.
            case R.id.user_apply_volunteer_check_xy_id:
                Intent intent = new Intent();
                intent.putExtra("type",3);
                startActivityForResultOf(intent, UserAbortUsActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * A successful crop replaces the avatar. Any other result code, including a cancelled crop,
     * leaves the previous tag in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            String path = resultUri.getPath();
            // The tag is cleared before loading and set again afterwards, so it holds the new path
            // only after Glide has been given the file.
            areaImage.setTag(null);
            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
            // The path is always the same cover.jpg, so a timestamp signature makes each crop a
            // new cache key and the new image is shown instead of a cached one.
            requestOptions.signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis())));//禁用缓存
            Glide.with(this).load(Uri.fromFile(new File(path))).apply(requestOptions).into(areaImage);
            // This path is what the avatar checks and uploadPhoto read.
            areaImage.setTag(path);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);

            Logger.log("cropError");
        }
    }

    /**
     * Back walks one page back, and leaves the page only from the first page.
     */
    @Override
    public void onBackPressed() {
        if(step == 0) {
            finish();
        } else {
            showStep(step - 1);
        }
    }
    private int gender = 1;
    /**
     * Any button other than the open id counts as gender 2. The change is then passed to the click
     * tracker.
     */
    @Override
    @QtDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {
        if(checkId == R.id.volunteer_release_open_id) {
            gender = 1;
        } else {
            gender = 2;
        }
        ClickTracker.trackCheckedChanged(group, checkId);
    }

    /**
     * Sends volunteer as JSON passed through Base64Decoder.encodeString. The photo must already be
     * set on it, which is why only the handler calls this after uploadPhoto.
     */
    @Override
    protected void requestData() {
        RxHttp.postBody(ApiUrls.APPLY_VOLUNTEER)
                .setBody(Base64Decoder.encodeString(JsonUtils.toJson(volunteer)))
                .toObservableResponse(BaseRecord.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    // Any reply with a non-empty status shows its error text as a toast, whether
                    // or not it succeeded. Status "1" also posts an EventBus event carrying a
                    // PhotoItem with position 9024, then closes the page. Other statuses leave the
                    // page open.
                    if (response != null && !StringUtils2.isEmpty(response.getStatus())) {
                        ToastHelper.getInstance().show(AppUtils.toUtf8String(response.getError()));
                        if (response.getStatus().equals("1")) {
                            EventBus.getDefault().post(new PhotoItem().setPosition(9024));
                            finish();
                        }
                    }
                }, this::showError);
    }

}
