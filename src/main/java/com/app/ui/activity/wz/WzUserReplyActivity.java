/*
 * Collects a user's evaluation (four star ratings, a comment, a phone number with a verification
 * code, and optional photos) and posts it as one encoded request. initViews wires the views, the
 * shared rating listener, the code button and the image grid, and registers the activity on
 * EventBus; onDestroy undoes those registrations. Tapping the title's right button checks the
 * inputs in a fixed order and fills replyBody. It then either compresses the chosen photos on an
 * io thread before calling requestData, or calls requestData directly. selectedImages,
 * selectedAlbumFiles and replyBody are shared by the album picker callback, the image-removal
 * event handler and the submit path, and the first two clear any images already set on replyBody.
 */
package com.app.ui.activity.wz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.complaints.ComplaintsImageGridAdapter;
import com.app.ui.view.CountDownButtonView;
import com.app.ui.view.GridViewInnerScroll;
import com.app.utils.NativeUtil;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import album.config.AlbumConfigs;
import album.config.Callback;

import app.analytics.ClickTracker;
import app.bbs.MediaItem;
import app.data.ImageAttachment;
import app.net.JsonUtils;
import app.network.ApiUrls;
import app.ui.common.ClickGuard;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import app.util2.SoftKeyboardFixer;
import util.StringUtils2;
import app.util2.ToastHelper;

import files.BitmapUtils;
import app.audio.FileUtils2;

import model.ApiResponse;
import net.ContentRequest;
import model.ReplyData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 用户回评
 */
public class WzUserReplyActivity extends BaseActivity<String> implements RatingBar.OnRatingBarChangeListener {
    private GridViewInnerScroll imageGrid;
    private EditText commentInput;
    private EditText phoneInput;
    private TextView ratingLabel1;
    private ComplaintsImageGridAdapter imageAdapter;
    private RatingBar ratingBar1;
    private CountDownButtonView verifyCodeButton;
    /**
     * Created lazily on the first submit or image compression and then reused, so a later submit
     * after a failure overwrites the same object field by field.
     */
    private ReplyData replyBody;
    private RatingBar ratingBar2;
    private RatingBar ratingBar3;
    private TextView ratingLabel2;
    private TextView ratingLabel3;
    private RatingBar ratingBar4;
    private TextView ratingLabel4;
    private TextView overallRatingLabel;
    /**
     * Data source of the grid. It starts with a single add-button placeholder; once the album
     * picker returns, it holds only the picked photos, so a non-placeholder first element is what
     * tells click to process images.
     */
    private ArrayList<MediaItem> selectedImages = new ArrayList<>();
    /**
     * Handed to the picker as its checked list so earlier picks appear selected again;
     * onEventMainThread removes the same index from this list and selectedImages, so the two are
     * kept in the same order.
     */
    private ArrayList<AlbumFile> selectedAlbumFiles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wz_user_reply_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "用户评价";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The right title slot acts as the submit button; its taps reach click with the id
        // R.id.app_title_right_root.
        this.setRightTitle("提交");
        // Same view that gets the send-code click listener below; kept in a field so the countdown
        // can be started after a successful send and released in onDestroy.
        this.verifyCodeButton = (CountDownButtonView) this.findViewById(R.id.yzm_click);
        this.ratingBar1 = (RatingBar) this.findView(R.id.rat1);
        this.ratingBar2 = (RatingBar) this.findView(R.id.rat2);
        this.ratingBar3 = (RatingBar) this.findView(R.id.rat3);
        this.ratingBar4 = (RatingBar) this.findView(R.id.rat4);
        this.overallRatingLabel = (TextView) this.findView(R.id.my_all);
        this.ratingLabel1 = (TextView) this.findView(R.id.my1);
        this.ratingLabel2 = (TextView) this.findView(R.id.my2);
        this.ratingLabel3 = (TextView) this.findView(R.id.my3);
        this.ratingLabel4 = (TextView) this.findView(R.id.my4);
        this.commentInput = (EditText) this.findViewById(R.id.comment_id);
        this.phoneInput = (EditText) this.findView(R.id.cxm);
        // One listener serves all four bars, and onRatingChanged recomputes every label whichever
        // bar moved.
        this.ratingBar1.setOnRatingBarChangeListener(this);
        this.ratingBar2.setOnRatingBarChangeListener(this);
        this.ratingBar3.setOnRatingBarChangeListener(this);
        this.ratingBar4.setOnRatingBarChangeListener(this);
        // Paired with detach in onDestroy.
        SoftKeyboardFixer.getInstance(this).startListeningFor(this);
        this.imageGrid = (GridViewInnerScroll) this
                .findViewById(R.id.select_imgs);
        this.imageAdapter = new ComplaintsImageGridAdapter(this, 1);
        this.initImageGrid();
        // Needed for onEventMainThread to receive PhotoItem events.
        EventBus.getDefault().register(this);
        // An empty phone only shows a prompt; otherwise the code request is sent, and the click is
        // tracked in both branches.
        findViewById(R.id.yzm_click).setOnClickListener(v -> {
            String phone = WzUserReplyActivity.this.phoneInput.getText().toString();
            if (StringUtils2.isEmpty(phone)) {
                ToastHelper.getInstance().show("请输入手机号");
                ClickTracker.trackViewClick(v);
            } else {
                WzUserReplyActivity.this.sendVerifyCode(phone);
                ClickTracker.trackViewClick(v);
            }
        });
    }

    private void initImageGrid() {
        // The placeholder sits in the grid as the add tile; a tap on any grid item, placeholder or
        // photo, opens the album picker.
        MediaItem addItem = new MediaItem();
        addItem.setAddButton(true);
        addItem.setSource_image("R.drawable.skin_bbs_select_add");
        this.selectedImages.add(addItem);
        this.imageAdapter.addData(this.selectedImages);
        this.imageGrid.setAdapter(this.imageAdapter);
        this.imageGrid.setOnItemClickListener((parent, view, position, id) -> {
            WzUserReplyActivity.openAlbumPicker(WzUserReplyActivity.this);
            ClickTracker.trackItemClick(parent, view, position);
        });
    }

    /**
     * Static bridge that lets the grid's click lambda reach the private showAlbumPicker.
     */
    static void openAlbumPicker(WzUserReplyActivity activity) {
        activity.showAlbumPicker();
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.app_title_right_root) {
            // When ClickGuard.canClick reports false, the tap is dropped before any validation or
            // request.
            if (!ClickGuard.canClick()) {
                return;
            }

            this.hideKeyboard(view);
            String comment = this.commentInput.getText().toString();
            String phone = this.phoneInput.getText().toString();
            // Checks run in order: comment, phone, then each star bar, then the verification code;
            // only the first failing check shows its toast.
            if (!StringUtils2.isEmpty(comment)) {
                if (!StringUtils2.isEmpty(phone)) {
                    // Ratings are truncated to int, so a half star counts down: 3.5 is sent as 3,
                    // and 0.5 becomes 0, which then fails the not-rated check.
                    int star1 = (int) this.ratingBar1.getRating();
                    int star2 = (int) this.ratingBar2.getRating();
                    int star3 = (int) this.ratingBar3.getRating();
                    int star4 = (int) this.ratingBar4.getRating();
                    if (star1 == 0) {
                        ToastHelper.getInstance().show("按期处理 未评价");
                    } else if (star2 == 0) {
                        ToastHelper.getInstance().show("处理结果 未评价");
                    } else if (star3 == 0) {
                        ToastHelper.getInstance().show("落实到位 未评价");
                    } else if (star4 == 0) {
                        ToastHelper.getInstance().show("廉洁效能 未评价");
                    } else {
                        String code = ((EditText) this.findViewById(R.id.yzm_code))
                                .getText().toString();
                        if (StringUtils2.isEmpty(code)) {
                            ToastHelper.getInstance().show("请输入验证码");
                        } else {
                            if (this.replyBody == null) {
                                this.replyBody = new ReplyData();
                            }

                            this.replyBody.setYzm(code);
                            // The comment and, below, the intent's title are passed through
                            // Base64Decoder.encode before being stored; requestData encodes the
                            // whole body again after turning it into JSON.
                            this.replyBody.setContent(Base64Decoder.encode(comment));
                            this.replyBody.setCxm(phone);
                            this.replyBody.setStar1(star1);
                            this.replyBody.setStar2(star2);
                            this.replyBody.setStar3(star3);
                            this.replyBody.setStar4(star4);
                            // The target id comes from the launching intent's "id" extra; without
                            // it, 0 is sent.
                            this.replyBody.setTid(this.getIntent().getIntExtra("id", 0));
                            this.replyBody.setTitle(Base64Decoder.encode(this.getIntent()
                                    .getStringExtra("title")));
                            // With no pick made, the list still holds just the placeholder, and
                            // after an empty pick it is empty; both cases go straight to
                            // requestData, while any picked photo takes the compression path.
                            if (this.selectedImages.size() > 0 && !this.selectedImages.get(0).isAddButton()) {
                                this.showProgressDialog();
                                this.processImagesAndSubmit();
                            } else {
                                this.showProgressDialog();
                                this.requestData();
                            }
                        }
                    }
                } else {
                    ToastHelper.getInstance().show("请填写手机号码");
                }
            } else {
                ToastHelper.getInstance().show("请填写评论内容！");
            }
        } else {
            super.click(view);
        }
    }

    private void processImagesAndSubmit() {
        // The map runs on an io thread and its result comes back on the main thread; AutoDispose
        // ties the subscription to the activity lifecycle so the callbacks stop once that scope
        // ends.
        Observable.just(this.selectedImages)
                .subscribeOn(Schedulers.io())
                .map(images -> this.compressImages(images))
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(result -> this.onImagesProcessed(result), error -> this.onImageProcessError(error));
    }

    // Compresses the selected images and attaches them to the reply body as encoded data
    private Integer compressImages(ArrayList images) throws Throwable {
        // The loop reads the field selectedImages, which is the same list processImagesAndSubmit
        // passed in.
        if (this.replyBody == null) {
            this.replyBody = new ReplyData();
        }

        try {
            // Clears earlier compressed output before new files are written; the directory is
            // recreated on demand inside the loop.
            AppHelper.deleteRecursively(PhotoItem.photoDir);
            List<ImageAttachment> attachments = new ArrayList<>();

            for (int i = 0; i < this.selectedImages.size(); ++i) {
                // Placeholder items are skipped, so the attachment count equals the number of
                // picked photos.
                if (!this.selectedImages.get(i).isAddButton()) {
                    String sourceImage = this.selectedImages.get(i).getSource_image();
                    FileInputStream stream = new FileInputStream(new File(sourceImage));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four for ARGB_8888 and drops
                    // alpha, halving decode memory.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    Bitmap bitmap;
                    // The try/finally closes the input stream even when decoding throws.
                    try {
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                    } finally {
                        stream.close();
                    }
                    File dir = new File(PhotoItem.photoDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File compressedFile = new File(dir, AppUtils.getFileName(sourceImage));
                    // Writes the compressed copy at quality 90, then recycles the decoded source
                    // bitmap because only the file is read afterwards.
                    NativeUtil.compressBitmap(bitmap, 90, compressedFile.getAbsolutePath(), true);
                    bitmap.recycle();
                    ImageAttachment attachment = new ImageAttachment();
                    // The compressed file is decoded again and handed to bitmapToBase64, which
                    // recycles that second bitmap; the extension is taken from the source path.
                    attachment.setImage(this.bitmapToBase64(BitmapFactory.decodeFile(compressedFile.getAbsolutePath())));
                    attachment.setExt(FileUtils2.getExtension(sourceImage));
                    attachments.add(attachment);
                }
            }

            // Replaces any earlier image list on replyBody, so a resubmit does not duplicate
            // attachments.
            this.replyBody.setImages(attachments);
            // 0 signals success to onImagesProcessed. An IOException, such as a missing source
            // file, yields 1, while any other throwable reaches onImageProcessError instead.
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    private void onImagesProcessed(Integer result) throws Throwable {
        // Only 0 moves on to the upload; the progress dialog stays open until the upload's
        // callbacks dismiss it.
        if (result == 0) {
            this.requestData();
        } else {
            this.dismissProgressDialog();
            ToastHelper.getInstance().show("图片处理失败！");
        }
    }

    /**
     * Both image failure routes end the same way: the dialog closes and the same toast appears.
     */
    private void onImageProcessError(Throwable error) throws Throwable {
        this.dismissProgressDialog();
        ToastHelper.getInstance().show("图片处理失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        SoftKeyboardFixer.getInstance(this).detach();
        // findViewById returns null when the layout lacks the view, so release is only called on a
        // real button.
        if (this.verifyCodeButton != null) {
            this.verifyCodeButton.release();
        }
    }

    // An event with code 9014 removes the image at the given index
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Clearing replyBody's images drops attachments compressed for the earlier selection.
        if (event.position == 9014) {
            // The data is unboxed to an int, so remove(int) deletes by position rather than by
            // object.
            int index = (Integer) event.getData();
            this.selectedImages.remove(index);
            this.selectedAlbumFiles.remove(index);
            if (this.replyBody != null) {
                this.replyBody.setImages(null);
            }
        }

    }

    @Override
    @QtDataInstrumented
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // A bar at 3 stars or more shows 满意 (satisfied); below that it shows 不满意.
        if (this.ratingBar1.getRating() >= 3.0F) {
            this.setRatingLabel(this.ratingLabel1, 1);
        } else {
            this.setRatingLabel(this.ratingLabel1, 0);
        }

        if (this.ratingBar2.getRating() >= 3.0F) {
            this.setRatingLabel(this.ratingLabel2, 1);
        } else {
            this.setRatingLabel(this.ratingLabel2, 0);
        }

        if (this.ratingBar3.getRating() >= 3.0F) {
            this.setRatingLabel(this.ratingLabel3, 1);
        } else {
            this.setRatingLabel(this.ratingLabel3, 0);
        }

        if (this.ratingBar4.getRating() >= 3.0F) {
            this.setRatingLabel(this.ratingLabel4, 1);
        } else {
            this.setRatingLabel(this.ratingLabel4, 0);
        }

        // The overall label needs a sum of at least 12, an average of 3. For ratings 3, 3, 3 and
        // 2, three bars read satisfied but the sum is 11, so the overall label reads 不满意.
        if (this.ratingBar1.getRating() + this.ratingBar2.getRating() + this.ratingBar3.getRating() + this.ratingBar4.getRating() >= 12.0F) {
            this.setRatingLabel(this.overallRatingLabel, 1);
        } else {
            this.setRatingLabel(this.overallRatingLabel, 0);
        }

        ClickTracker.trackViewClick(bar);
    }

    private void showAlbumPicker() {
        // Multiple-choice mode is capped at one file by selectCount(1), shown in three columns
        // with camera capture offered, and the current selectedAlbumFiles are pre-checked.
        AlbumConfigs.pickerForActivity(this)

                .multipleChoice().widget(this.getWidgetConfig().build())

                .camera(true).columnCount(3)

                .selectCount(1).checkedList(this.selectedAlbumFiles)

                .onResult(new Callback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onResult(@NonNull ArrayList<AlbumFile> files) {
                        // The picker's list replaces the field, and selectedImages is rebuilt from
                        // its paths without the add placeholder. Earlier attachments on replyBody
                        // are cleared so the next submit compresses the new set.
                        WzUserReplyActivity.this.selectedAlbumFiles = files;
                        if (WzUserReplyActivity.this.selectedAlbumFiles != null) {
                            WzUserReplyActivity.this.selectedImages.clear();
                            if (WzUserReplyActivity.this.replyBody != null) {
                                WzUserReplyActivity.this.replyBody.setImages(null);
                            }
                            int count = WzUserReplyActivity.this.selectedAlbumFiles.size();

                            for (int i = 0; i < count; ++i) {
                                MediaItem item = new MediaItem();
                                item.setSource_image(WzUserReplyActivity.this.selectedAlbumFiles.get(i).getPath());
                                WzUserReplyActivity.this.selectedImages.add(item);
                            }
                        }

                        // The adapter receives the rebuilt list so the grid shows the new
                        // selection.
                        WzUserReplyActivity.this.imageAdapter.addData(WzUserReplyActivity.this.selectedImages);
                    }
                })

                .onCancel(new Callback<String>() {
                    @Override
                    public void onResult(@NonNull String result) {
                    }
                })

                .start();
    }

    private String bitmapToBase64(Bitmap bitmap) {
        String encoded = "";
        // A null bitmap, for example from a file that could not be decoded, gives an empty string
        // instead of throwing.
        if (bitmap != null) {
            byte[] bytes = BitmapUtils.toByteArray(bitmap);
            encoded = Base64Decoder.encodeBytes(bytes, 0, bytes.length);
            // The bitmap is recycled here, so a caller must not use it after passing it in;
            // System.gc() is only a request to the VM.
            bitmap.recycle();
            System.gc();
        }

        return encoded;
    }

    @Override
    protected void requestData() {
        // The whole replyBody is turned into JSON, encoded and posted as the raw body;
        // RxLife.toMain delivers results on the main thread and ends the subscription with the
        // activity.
        RxHttp.postBody(ApiUrls.sendPjNewUrl)
                .setBody(Base64Decoder.encode(JsonUtils.toJson(this.replyBody)))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> this.onSubmitResponse(response), error -> this.onSubmitError(error));
        // super.requestData() runs right after subscribing, before any response arrives.
        super.requestData();
    }

    private void onSubmitResponse(String response) throws Throwable {
        this.dismissProgressDialog();
        // An empty response, or one JsonUtils turns into null, only closes the dialog. The
        // server's error text is shown for every parsed response, and only status 1 closes the
        // screen.
        if (!StringUtils2.isEmpty(response)) {
            ApiResponse result = JsonUtils.fromJson(response, ApiResponse.class);
            if (result != null) {
                ToastHelper.getInstance().show(result.getError());
                if (result.getStatus() == 1) {
                    this.finish();
                }
            }
        }
    }

    private void onSubmitError(Throwable error) throws Throwable {
        this.dismissProgressDialog();
        this.showError(error);
    }

    private void sendVerifyCode(String phone) {
        this.showProgressDialog();
        // The phone is wrapped in ContentRequest, turned into JSON and encoded the same way as the
        // reply body, then posted to ApiUrls.sendYzmUrl.
        ContentRequest request = new ContentRequest(phone);
        String json = JsonUtils.toJson(request);
        RxHttp.postBody(ApiUrls.sendYzmUrl)
                .setBody(Base64Decoder.encode(json))
                .toObservableResponse(ApiResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> this.onSendCodeResponse(response), error -> this.onSendCodeError(error));
    }

    private void onSendCodeResponse(ApiResponse response) throws Throwable {
        this.dismissProgressDialog();
        if (response != null) {
            // The message goes through AppHelper.decodeBase64Text before display, and the
            // countdown's start is called only on status 1.
            ToastHelper.getInstance().show(AppHelper.decodeBase64Text(response.getMsg()));
            if (response.getStatus() == 1) {
                this.verifyCodeButton.start();
            }
        }
    }

    /**
     * A failed code request only closes the dialog; no toast is shown and the countdown is not
     * started.
     */
    private void onSendCodeError(Throwable error) throws Throwable {
        this.dismissProgressDialog();
    }

    /**
     * Any value other than 1 produces the not-satisfied text and color.
     */
    private void setRatingLabel(TextView label, int satisfied) {
        if (satisfied == 1) {
            label.setText("满意");
            label.setTextColor(ContextCompat.getColor(this,
                    R.color.default_red_color));
        } else {
            label.setText("不满意");
            label.setTextColor(ContextCompat.getColor(this,
                    R.color.wz_replay_not_my_color));
        }

    }

    /**
     * Static accessors over private state; setSelectedAlbumFiles replaces the list the picker
     * pre-checks the next time it opens.
     */
    static ArrayList getSelectedAlbumFiles(WzUserReplyActivity activity) {
        return activity.selectedAlbumFiles;
    }

    static ComplaintsImageGridAdapter getImageAdapter(WzUserReplyActivity activity) {
        return activity.imageAdapter;
    }

    static ArrayList getSelectedImages(WzUserReplyActivity activity) {
        return activity.selectedImages;
    }

    static void setSelectedAlbumFiles(WzUserReplyActivity activity, ArrayList files) {
        activity.selectedAlbumFiles = files;
    }
}
