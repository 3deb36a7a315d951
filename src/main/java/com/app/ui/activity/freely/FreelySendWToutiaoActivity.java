/*
 * Composes a post of text, topics, an optional circle and up to nine images, then publishes it or
 * saves it as a draft through RxHttp. imageList holds the images in display order, with a trailing
 * add-button item while there are fewer than nine, and the grid adapter, drag reordering and
 * deletion events all edit it. Publishing fills draft from the editor and compresses local images
 * on a worker thread. The main-looper handler then hands the result to the uploader, the returned
 * paths are mapped back onto draft, and requestData posts or puts it. In video mode the screen
 * only collects text and circle and returns them through EventBus, while the editing modes first
 * load an existing post into the form.
 */
package com.app.ui.activity.freely;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.picture.lib.entity.LocalMedia;
import com.app.ui.activity.circle.CircleSquareListActivity;
import com.app.ui.activity.editer.BaseSelectPictureActivity;
import com.app.ui.base.BaseViewModel;
import com.app.ui.view.edittext.RichEditText;
import com.hjq.permissions.Permission;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;
import com.wihaohao.PageGridView;

import app.theme.ThemeSkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bean.PicturePost;

import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.model.post.AtlasPicture;
import app.model.post.Post;

import app.bbs.MediaItem;

import app.topical.TopicalEntry;

import app.bean.follow.Topic;

import topic.TopicItem;

import topic.TopicTag;

import app.upload.UploadMultiple;

import app.ui.adapter2.ImageGridAdapter;

import app.share.grid.EmojiGridItem;

import app.file.VideoPost;

import app.decoration.LayoutManagerSpacingDecoration;

import app.core.KtUtilsKt;

import app.binding.FreelySendWtoutiaoBinding;

import app.net.JsonUtils;

import app.network.ApiUrls;

import api.ApiUrls2;

import app.analytics.ClickTracker;

import app.ui.common.ClickGuard;

import loading.LoadingDialogHelper;

import dialog.LoadingConfig;

import compress.ImageCompressor;

import http.HttpMethod;

import app.log3.Logger;

import circle2.Circle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * 随记发布页
 */
public class FreelySendWToutiaoActivity extends BaseSelectPictureActivity<FreelySendWtoutiaoBinding, BaseViewModel, String> implements RichEditText.TopicChangeListener {


    /**
     * Request body for publishing and for saving a draft. It is created lazily by setCircle,
     * click, submitPost or onDetailLoaded, and onDetailLoaded always replaces it with a fresh one.
     */
    private PicturePost draft;

    private ImageGridAdapter imageAdapter;

    /**
     * Items in display order: network pictures, local file paths, and at the end one add-button
     * item whenever there are fewer than nine.
     */
    private ArrayList<MediaItem> imageList = new ArrayList<>();

    /**
     * True when started with the isvideo extra; the form then only returns its content to the
     * caller and never publishes.
     */
    private boolean isVideo;

    /**
     * Read by requestData: true routes to saveDraft, false to publishing. It is set true only from
     * the save-draft dialog.
     */
    private boolean saveAsDraft;

    /**
     * The type extra. Types 1 and 2 load an existing post, with 2 treated as a draft, and
     * back-navigation offers to save a draft only for 0 and 2.
     */
    private int sourceType;

    /**
     * Runs on the main looper so that compression results from worker threads reach the UI thread.
     * A what of -1 means compression failed and only closes the loading dialog; any other message
     * carries the compressed file list.
     */
    Handler handle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == -1) {
                LoadingDialogHelper.dismiss();
                return;
            }

            List<File> files = (List<File>) msg.obj;
            compressAndUpload(files);

            super.handleMessage(msg);
        }
    };

    private UploadMultiple picCompressor;

    /**
     * Keeps the uploader in picCompressor so the loading dialog's cancel can stop it; results
     * arrive in onCompressDone.
     */
    private void compressAndUpload(List<File> files) {
        picCompressor = new UploadMultiple();
        picCompressor.uploadFiles(files, this, this::onCompressDone);
    }

    private Circle circle;

    /**
     * Set only when a draft (type 2) is loaded and 0 otherwise; saveDraft copies it into draft's
     * id.
     */
    private int draftId;

    /**
     * Non-null once an existing post has loaded. For type 1, handleBack finishes without asking
     * while it is null.
     */
    private Post loadedArticle;

    /**
     * Set by reordering, picking media, adding topics and deleting images; only handleBack reads
     * it, and only for type 1.
     */
    private boolean modified;

    /**
     * 添加最后一个添加图片最后一个默认按钮
     */
    private void addAddButton() {
        MediaItem mediaImageItem = new MediaItem();
        mediaImageItem.setAddButton(true);
        imageList.add(mediaImageItem);
        // Passes the whole imageList to the adapter, as every other caller in this class does.
        imageAdapter.addData(imageList);
    }

    private void setupImageGrid() {
        // Three-column grid with space_6 spacing between cells.
        getBinding().picRecycler.addItemDecoration(new LayoutManagerSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.space_6), 0, false, 1));
        getBinding().picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        getBinding().picRecycler.setAdapter(imageAdapter);
    }

    /**
     * Whether the emoji panel is meant to be open; the emoji icon toggles it and hidePicker clears
     * it.
     */
    private boolean pickerOpen;


    private void updateIconTint() {
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            // Tints only the emoji icon, and only under the original skin; other skins get a white
            // tint from applyThemeIcons.
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_bq_id)).getDrawable(), R.color.night_color);
        }
    }


    private void handlePickedTopic(TopicTag topicTag) {
        // The topic created on the server comes back as a TopicItem, and onTopicFetched inserts it
        // with the server's id; a failure only shows an error.
        if (topicTag.getId() == 0) {
            //如果id=0，说明是没在服务器创建的话题，需要创建
            RxHttp.postJson(ApiUrls.topicalsPath)
                    .addAll(JsonUtils.toJson(topicTag))
                    .toObservableResponse(TopicItem.class)
                    .to(RxLife.toMain(this))
                    .subscribe(t -> onTopicFetched(t),
                            e -> showError(e));
        } else {
            getBinding().contentEditor.addTopic(topicTag);
        }
    }

    private void showDiscardDialog() {

        // The negative button discards the changes and finishes, and the positive button just
        // closes the dialog and stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否放弃修改");
        builder.setNegativeButton("放弃", (dialog1, which) -> {
            dialog1.dismiss();
            finish();
            ClickTracker.trackDialogClick(dialog1, which);
        });
        builder.setPositiveButton("取消", (dialog1, which) -> {
            dialog1.dismiss();
            ClickTracker.trackDialogClick(dialog1, which);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openTopicPicker() {
        // Closes the emoji panel before leaving; a RESULT_OK result from the topic list comes back
        // through activityLauncher to onPickResult.
        hidePicker();
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.setClass(this, FreelyListofTopicsActivity.class);
        activityLauncher.launch(intent);
    }

    /**
     * Registered as a field initializer, which meets the AndroidX rule that result launchers must
     * be registered before the activity starts.
     */
    private ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPickResult(result));


    private void hidePicker() {
        pickerOpen = false;
        // Resets the emoji toggle icon and its tint along with the panel.
        getBinding().getRoot().findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
        getBinding().bqImage.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.res_7icon_129));
        updateIconTint();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        isVideo = getIntent().getBooleanExtra("isvideo", false);
        if (isVideo) {
            //视频情况不能上传图片
            getBinding().getRoot().findViewById(R.id.select_img_id).setVisibility(View.GONE);
        }
        // Runs while the text and imageList are still empty, so the send button starts disabled.
        updateSendButton();

        // Sets up the adapter, the grid and drag support before any item is added.
        initImageList();
        applySharedData();

        getBinding().contentEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        setupEmojiAndEditor();
        getBinding().getRoot().findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        // Video mode pre-fills topics, circle and text from the extras. The topic titles are also
        // written as #title text ahead of the content, but only when the content is non-empty.
        if (isVideo) {
            List<TopicItem> topicItems = (List<TopicItem>) getIntent().getSerializableExtra("topics_data");
            Circle circle1 = (Circle) getIntent().getSerializableExtra("circle_data");
            String content = getIntent().getStringExtra("content");
            setCircle(circle1);

            // Example: topics A and B with content x give the editor text "#A #B x".
            String topics = "";
            if (topicItems != null && !topicItems.isEmpty()) {
                for (int i = 0; i < topicItems.size(); i++) {
                    topics += ("#" + topicItems.get(i).getTitle() + " ");
                    TopicTag tag = new TopicTag("#", topicItems.get(i).getTitle());
                    tag.setId(topicItems.get(i).getId());
                    getBinding().contentEditor.addTopic(tag);
                }
            }

            if (!StringUtils2.isEmpty(content)) {
                getBinding().contentEditor.setText(topics + content);
            }

            ((TextView) getBinding().getRoot().findViewById(R.id.app_title_right_id)).setText("确定");

        } else {
            ((TextView) getBinding().getRoot().findViewById(R.id.app_title_right_id)).setText("发表");
            // Only types 1 and 2 fetch an existing post; any other value starts an empty form.
            int type = getIntent().getIntExtra("type", 0);
            sourceType = type;
            if (type == 1 || type == 2) {
                requestDetail();
            }
            getBinding().contentEditor.setCallSelectTopical(() -> onTopicButtonClick());
            // Adds the initial add-button cell; onDetailLoaded later rebuilds the list if the
            // loaded post has pictures.
            addAddButton();
        }
    }

    private void initImageList() {
        // The adapter is capped at nine items, matching the nine-image limit used throughout this
        // class.
        imageAdapter = new ImageGridAdapter(R.layout.freely_send_wtoutial_select_img_item_layout, this, 9);

        imageAdapter.setClickListener(v1 -> onImageClick(v1));
        setupImageGrid();


        // 拖动排序
        dragHelper.attachToRecyclerView(getBinding().picRecycler);

        //长按拖拽
        EncodeThread.LongPressListener longPressListener = dragHelper.getLongPressListener();
        // DragTouchListener detects the long press on the shared handler with a 100 ms delay and
        // passes it to dragHelper's long-press listener.
        attachLongPressDrag(handle, getBinding().picRecycler, 100, longPressListener);
    }

    private void applySharedData() {
        // Non-video posts pick up a topic and a circle cached in AppHelper, when either is
        // present.
        if (!isVideo) {
            if (null != AppHelper.userCache) {
                TopicTag t = new TopicTag("#", AppHelper.userCache.getTitle());
                t.setId(AppHelper.userCache.getId());
                getBinding().contentEditor.addTopic(t);
            }
            if (null != AppHelper.dataStore) {
                setCircle(AppHelper.dataStore);
            }
        }

    }

    /**
     * Callback from UploadMultiple. On success the new paths are merged into draft and sent; on
     * failure only the loading dialog closes. It returns null because it implements a Kotlin
     * function whose return type is Unit.
     */
    private kotlin.Unit onCompressDone(Boolean success, List<String> newPaths) {
        if (success) {
            attachCompressedImages(newPaths);
        } else {
            LoadingDialogHelper.dismiss();
        }
        return null;
    }

    private void cancelCompress() {
        // Hooked to the publish loading dialog's cancel; it does nothing before any upload has
        // started.
        if (picCompressor != null) picCompressor.cancelUpload();
    }

    /**
     * 判断是否为动图或者视频
     */
    private static boolean isNotAnimatedOrVideo(String path) {
        // Returns false for null or empty paths and for .gif or .mp4 in any letter case, e.g.
        // "a.GIF", so those files are left out of compression.
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif") && !path.toLowerCase().endsWith(".mp4");
    }


    /**
     * Runs on a worker thread started from click. It collects local paths in list order, skipping
     * the add button and network pictures, compresses them and posts the files to handle. Any
     * exception posts what -1 instead, so the loading dialog does not stay up.
     */
    private void compressImagesInBackground() {
        try {
            List<String> imgPaths = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (!imageList.get(i).isAddButton() && !imageList.get(i).isNetPic()) {
                    imgPaths.add(imageList.get(i).getSource_image());
                }
            }

            List<File> files = ImageCompressor.with(this).setMaxSize(200)
                    .load(imgPaths)
                    .filter(FreelySendWToutiaoActivity::isNotAnimatedOrVideo)
                    .compress();
            Message msg = new Message();
            msg.obj = files;
            msg.what = 0;
            handle.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // 压缩失败，关闭加载弹窗
            handle.sendEmptyMessage(-1);
        }
    }

    @Override
    protected void onMediaSelected(@NonNull ArrayList<LocalMedia> medias) {
        // Replaces the base class's selection with the picker result before imageList is rebuilt.
        getSelectedMedia().clear();
        setSelectedMedia(medias);
        int i;

        //移除添加按钮
        for (i = 0; i < imageList.size(); i++) {
            // The add button is removed first so it is not treated as an image below; i-- rechecks
            // the same index after the removal shifts the list.
            if (imageList.get(i).isAddButton()) {
                imageList.remove(i);
                i--;
            }
        }

        //没有网络图片时清空列表
        for (i = 0; i < imageList.size(); i++) {
            // The list is cleared only when the loop reaches the last index without meeting a
            // network picture. With no network pictures the picker selection alone rebuilds the
            // list, and any network pictures keep the existing items.
            if (imageList.get(i).isNetPic()) {//存在网络图片
                break;
            }
            if (i == imageList.size() - 1)
                imageList.clear();//移除全部图片
        }

        // A copy, so that removing paths already listed does not change medias, which was just
        // stored as the selection.
        ArrayList<LocalMedia> mediaList = new ArrayList<>(medias);

        //剔除已选中的图片
        for (i = 0; i < imageList.size(); i++) {
            String path = imageList.get(i).getSource_image();
            for (int j = 0; j < mediaList.size(); j++) {
                // Example: list [net, /a.jpg] with selection [/a.jpg, /b.jpg] leaves only /b.jpg
                // to append, giving [net, /a.jpg, /b.jpg] plus the add button.
                if (path != null && path.equals(mediaList.get(j).getPath())) {
                    mediaList.remove(j);
                    j--;
                }
            }
        }

        for (i = 0; i < mediaList.size(); i++) {
            MediaItem mediaImageItem = new MediaItem();
            mediaImageItem.setSource_image(mediaList.get(i).getPath());
            imageList.add(mediaImageItem);
        }
        // The add button comes back whenever the list holds fewer than 9.
        if (imageList.size() < 9) {
            //添加最后一个添加图片
            MediaItem addButtonItem = new MediaItem();
            addButtonItem.setAddButton(true);
            addButtonItem.setSource_image("");
            imageList.add(addButtonItem);
        }

        // Any picker result counts as a change for the type-1 discard prompt.
        modified = true;
        imageAdapter.addData(imageList);
        updateSendButton();
    }


    private void onPickResult(ActivityResult result) {
        // Cancelled picks are ignored, and a result without a _data entry adds nothing.
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            TopicalEntry TopItem = (TopicalEntry) intent.getSerializableExtra("_data");
            if (TopItem != null) {
                TopicTag t = new TopicTag("#", TopItem.getTitle());
                t.setId(TopItem.getId());
                handlePickedTopic(t);
            }
        }
    }

    //设置话题
    private void onTopicButtonClick() {
        openTopicPicker();
    }

    //话题创建成功后插入编辑框
    private void onTopicFetched(TopicItem t) throws Throwable {
        TopicTag tag = new TopicTag("#", t.getTitle());
        tag.setId(t.getId());
        getBinding().contentEditor.addTopic(tag);
    }


    //图片拖拽实现
    EncodeThread dragHelper = new EncodeThread(new EncodeThread.DragCallback() {
        // Positions of the last move, kept so that clearView can rebind both cells after the drop.
        int fromPosition, toPosition;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The add button cannot be dragged. A grid allows all four directions, and swiping is
            // always off.
            final int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
            int row = 0;
            MediaItem entity = imageAdapter.getItemData(adapterPosition);
            if (entity.isAddButton()) {
                return makeMovementFlags(0, 0);
            }

            //网格布局
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                row = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            }
            //线性布局
            else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                row = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            //不支持滑动
            return makeMovementFlags(row, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            //得到当拖拽的viewHolder的Position
            int fromPosition = source.getAdapterPosition();
            //拿到当前拖拽到的item的viewHolder
            int toPosition = target.getAdapterPosition();
            //添加按钮，不能移动
            MediaItem entity = imageAdapter.getItemData(target.getAbsoluteAdapterPosition());
            // Nothing is swapped when the target is the add button, so it stays last.
            if (entity.isAddButton()) {
                return true;
            }

            // Moves by adjacent swaps so that every item in between shifts one place; e.g. from 0
            // to 2, [A, B, C] swaps (0,1) then (1,2) to give [B, C, A]. The same swaps are applied
            // to the adapter data and to imageList, keeping the two in the same order.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    //这里的imageAdapter是在activity中创建的imageAdapter
                    Collections.swap(imageAdapter.getData(), i, i + 1);
                    Collections.swap(imageList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(imageAdapter.getData(), i, i - 1);
                    Collections.swap(imageList, i, i - 1);
                }
            }

            // One move notification matches the single visual move made by the swap chain.
            imageAdapter.notifyItemMoved(fromPosition, toPosition);

            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
            modified = true;
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinds the start and end cells of the last move once the drag ends.
            imageAdapter.notifyItemChanged(fromPosition);
            imageAdapter.notifyItemChanged(toPosition);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });

    private void onDetailError(Throwable e) throws Throwable {
        showError(e);
    }


    private void onDetailLoaded(Post article) throws Throwable {
        // Returns early without touching the form if the activity is finishing or no post came
        // back.
        dismissProgressDialog();
        if (isFinishing() || article == null) {
            return;
        }
        if (sourceType == 2) {
            //草稿
            draftId = article.getId();
        }
        loadedArticle = article;

        // The fresh draft keeps the loaded id and type, so with an id above zero requestData later
        // updates the existing post with PUT.
        draft = new PicturePost();
        draft.setId(article.getId());
        draft.setType(article.getType());

        Logger.log(article.getContent());
        // Line breaks become <br /> so that Html.fromHtml keeps them, and each <a ...>text</a>
        // becomes a colored font tag around its text.
        Spanned text = Html.fromHtml(article.getContent().replaceAll("\n", "<br />")
                .replaceAll("<a(.*?)>(.*?)</a>", "<font color='#093DD8'>$2</font >"));
        getBinding().contentEditor.setText(text);

        List<AtlasPicture> images = article.getPictures();
        // Network pictures use up picker slots, e.g. a maximum of 9 with 6 loaded pictures becomes
        // 3.
        setMaxSelectNum(getMaxSelectNum() - images.size());
        List<MediaItem> list = new ArrayList<>();
        // With no pictures, the list holding only the add button from initViews stays.
        if (images.size() > 0) {
            imageList.clear();
            for (int i = 0; i < images.size(); i++) {
                MediaItem item = new MediaItem();
                // Relative picture paths get the host prepended, and attachCompressedImages sends
                // back this full value for network pictures.
                item.setSource_image(AppHelper.prependHostIfRelative(images.get(i).getPicture()));
                item.setNetPic(true);
                list.add(item);
                imageList.add(item);
            }


            if (list.size() < 9) {
                //添加最后一个添加图片
                MediaItem addButtonItem = new MediaItem();
                addButtonItem.setAddButton(true);
                addButtonItem.setSource_image("");
                list.add(addButtonItem);
                imageList.add(addButtonItem);
            }

            imageAdapter.addData(list);
        }

        List<Topic> topics = article.getTopicials();
        List<TopicItem> topicTags = new ArrayList<>();

        if (null != topics && !topics.isEmpty()) {
            for (int i = 0; i < topics.size(); i++) {
                // Topic titles are wrapped as #title# for the editor's insert list, unlike the
                // single leading # used elsewhere.
                TopicItem tag = new TopicTag("#", "#" + topics.get(i).getTitle() + "#");

                tag.setId(topics.get(i).getId());
                topicTags.add(tag);
            }
        }
        getBinding().contentEditor.setInsertModelList(topicTags);


        updateSendButton();

        // The circle is applied last, so its id goes into the draft created above.
        if (article.getCircle() != null) {
            setCircle(article.getCircle());
        }


    }

    /**
     * Runs 200 ms after the keyboard is hidden and switches the icon to its open state.
     */
    private void showEmojiPanel() {
        getBinding().gridView.setVisibility(View.VISIBLE);
        getBinding().bqImage.setImageDrawable(AppCompatResources.getDrawable(FreelySendWToutiaoActivity.this, R.mipmap.res_7icon_131));
        updateIconTint();
    }

    protected void requestDetail() {
        // Builds .../news/{id}, or .../news/drafts/{id} for drafts, from the id extra, which
        // defaults to 0 if missing.
        String url = ApiUrls.topicsManagePath + "/news/";
        if (sourceType == 2) {//草稿
            url += "drafts/";
        }
        RxHttp.get(url + getIntent().getIntExtra("id", 0))
                .toObservableResponse(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(a -> onDetailLoaded(a), e -> onDetailError(e));
        // Calls the base class's requestData, not this class's override, which would publish.
        super.requestData();
    }


    private void attachCompressedImages(List<String> files) {
        // A null or empty result closes the loading dialog and sends nothing.
        if (files != null && files.size() > 0) {
            List<PicturePost.Picture> list = new ArrayList<>();
            int fileIndex = 0;
            // Walks imageList in order, keeping network URLs and taking the next returned path for
            // each local item, so it expects one path per local item in collection order. Example:
            // [net, local1, local2, add] with paths [p1, p2] gives [net, p1, p2].
            for (int i = 0; i < imageList.size(); i++) {
                if (!imageList.get(i).isAddButton()) {
                    PicturePost.Picture img = new PicturePost.Picture();
                    if (imageList.get(i).isNetPic()) {
                        img.setPicture(imageList.get(i).getSource_image());//网络图片
                    } else {
                        img.setPicture(files.get(fileIndex++));
                    }
                    list.add(img);
                }
            }
            draft.setPictures(list);
            requestData();
        } else {
            LoadingDialogHelper.dismiss();
        }
    }

    @QtDataInstrumented
    private void onImageClick(View v) {
        // The view tag holds the adapter position. Because the add button is last, that position
        // is also the image's index in the preview list.
        int realPosition = (int) v.getTag();
        //如果不是添加按钮，则为预览大图，此时图片集合中需要排除添加按钮
        if (imageAdapter.getItemData(realPosition).isAddButton()) {
            // Tapping the add button asks for storage permission, as select_img_id does, instead
            // of opening a preview.
            requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
            ClickTracker.trackViewClick(v);
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).isAddButton()) {
                images.add(imageList.get(i).getSource_image());
            }
        }
        openPreviewLocal(images, realPosition, true);
        ClickTracker.trackViewClick(v);
    }

    private void onPublishSuccess(String string1) throws Throwable {
        // Closes the dialog, posts a PhotoItem event with position 9067 and closes this screen.
        LoadingDialogHelper.dismiss();
        ToastHelper.getInstance().show("发布成功！");
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9067));

        finish();
    }

    private void onPublishError(Throwable e) throws Throwable {
        LoadingDialogHelper.dismiss();
        showError(e);
    }


    /**
     * Draft compression leaves out only GIFs; unlike publishing, .mp4 paths are passed to the
     * compressor.
     */
    private static boolean isNotGifPath(String path) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

    /**
     * Same worker-thread flow as compressImagesInBackground, ending in the same handler and upload
     * path.
     */
    private void compressImagesForDraft() {
        try {
            List<String> imgPaths = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (!imageList.get(i).isAddButton() && !imageList.get(i).isNetPic()) {
                    imgPaths.add(imageList.get(i).getSource_image());
                }
            }

            List<File> files = ImageCompressor.with(this).setMaxSize(200).load(imgPaths).filter(FreelySendWToutiaoActivity::isNotGifPath).compress();
            Message msg = new Message();
            msg.obj = files;
            msg.what = 0;
            handle.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            handle.sendEmptyMessage(-1);
        }
    }

    private void onDraftError(Throwable e) throws Throwable {
        LoadingDialogHelper.dismiss();
        showError(e);
    }

    private void onDraftSaved(String string) throws Throwable {
        // Closes the dialog, posts a PhotoItem event with position 9066 and closes this screen.
        LoadingDialogHelper.dismiss();
        ToastHelper.getInstance().show("草稿保存成功");
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9066));
        finish();
    }

    private void saveDraft() {
        // draftId is 0 unless a draft was loaded, so a new draft is saved with id 0 and an edited
        // draft keeps its own id.
        draft.setId(draftId);
        RxHttp.postJson(ApiUrls.topicsManagePath + "/news/drafts")
                .addAll(JsonUtils.toJson(draft))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> onDraftSaved(s), e -> onDraftError(e));
    }

    /**
     * Used by the save-draft path. It builds draft like the publish button does, but skips the
     * empty-content check and gives the loading dialog no cancel action.
     */
    private void submitPost() {
        if (draft == null) {
            draft = new PicturePost();
        }
        if (draft.getType() == 0) {
            draft.setType(1);
        }

        draft.setContent(getBinding().contentEditor.getRichContent());
        List<TopicItem> list = getBinding().contentEditor.getRichInsertList();
        draft.setTopics(list);
        //显示上传加载框
        LoadingDialogHelper.show(this, "正在提交", new LoadingConfig.Builder()
                .setCancelable(false)
                .setTouchOutside(true)
                .build());
        // Compression is needed only if some item is a local file; otherwise the existing URLs go
        // straight into draft.
        if (this.imageList != null && this.imageList.size() > 0) {
            boolean needCompress = false;
            for (int i = 0; i < this.imageList.size(); i++) {
                if (!this.imageList.get(i).isAddButton() && !this.imageList.get(i).isNetPic()) {
                    needCompress = true;
                }
            }
            if (needCompress) {
                new Thread(() -> compressImagesForDraft()).start();
            } else {
                List<PicturePost.Picture> list2 = new ArrayList<>();
                for (int i = 0; i < this.imageList.size(); i++) {
                    if (!this.imageList.get(i).isAddButton()) {
                        PicturePost.Picture img = new PicturePost.Picture();
                        img.setPicture(this.imageList.get(i).getSource_image());
                        list2.add(img);
                    }
                }
                draft.setPictures(list2);
                requestData();
            }
        } else {
            requestData();
        }
    }

    @Override
    public void click(View v) {
        // ClickGuard can drop rapid repeated taps before any case runs.
        if (!ClickGuard.allow()) return;
        switch (v.getId()) {
            case R.id.app_title_back_root:
                // Returns without calling super.click, as the video confirm below also does.
                handleBack();
                return;
            case R.id.circle_send_del:
                // Clears both the draft's circle id and the field, so neither drafts nor video
                // results carry the circle any more.
                if (draft != null) {
                    draft.setCircle_id(0);
                }
                circle = null;

                getBinding().getRoot().findViewById(R.id.circle_send_root_id).setVisibility(View.GONE);
                break;
            case R.id.select_bq_id:
                if (!pickerOpen) {
                    // The emoji panel is shown 200 ms after the keyboard is hidden; the second tap
                    // reverses this at once.
                    hideKeyboard(v);
                    new Handler().postDelayed(() -> showEmojiPanel(), 200);
                    pickerOpen = true;
                } else {
                    showKeyboard(v);
                    getBinding().gridView.setVisibility(View.GONE);
                    getBinding().bqImage.setImageDrawable(AppCompatResources.getDrawable(FreelySendWToutiaoActivity.this, R.mipmap.res_7icon_129));
                    updateIconTint();
                    pickerOpen = false;
                }
                break;
            case R.id.select_circle_id:
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                // Opens the circle list with type 1.
                startActivityWithIntent(intent, CircleSquareListActivity.class);
                break;
            case R.id.select_ht_id:  // 话题
                openTopicPicker();
                break;
            case R.id.select_img_id:  // 图片
                hidePicker();
                requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
                break;
            case R.id.app_title_right_root:
                if (isVideo) {
                    sendResultToCaller();
                    return;
                } else {
                    if (draft == null) {
                        draft = new PicturePost();
                    }
                    // Publishing always takes requestData's publish branch, even if a draft prompt
                    // was shown earlier.
                    saveAsDraft = false;
                    String richContent = getBinding().contentEditor.getRichContent();

                    // Nothing is sent when the list holds only the add button and the text is
                    // empty.
                    if (imageList.size() == 1 && imageList.get(0).isAddButton() && StringUtils2.isEmpty(richContent))
                        return;


                    // Type 0 means unset and is sent as 1; a loaded post keeps its own type.
                    if (draft.getType() == 0) {
                        draft.setType(1);
                    }
                    draft.setContent(richContent);
                    List<TopicItem> tags = getBinding().contentEditor.getRichInsertList();
                    draft.setTopics(tags);

                    //上传加载提示
                    LoadingDialogHelper.show(this, "正在提交", new LoadingConfig.Builder()
                            .setOnCancel(this::cancelCompress)
                            .setCancelable(false)
                            .setTouchOutside(true)
                            .build());

                    // Same branching as submitPost, except that compression here leaves out .mp4
                    // as well as .gif.
                    if (imageList != null && imageList.size() > 0) {
                        boolean needCompress = false;
                        for (int i = 0; i < imageList.size(); i++) {
                            if (!imageList.get(i).isAddButton() && !imageList.get(i).isNetPic()) {
                                needCompress = true;
                            }
                        }
                        if (needCompress) {
                            new Thread(() -> compressImagesInBackground()).start();
                        } else {
                            List<PicturePost.Picture> list = new ArrayList<>();
                            for (int i = 0; i < imageList.size(); i++) {
                                if (!imageList.get(i).isAddButton()) {
                                    PicturePost.Picture img = new PicturePost.Picture();
                                    img.setPicture(imageList.get(i).getSource_image());
                                    list.add(img);
                                }
                            }
                            draft.setPictures(list);
                            requestData();
                        }
                    } else {
                        requestData();
                    }
                }
                break;
            default:
                break;
        }
        super.click(v);
    }

    private void sendResultToCaller() {
        VideoPost videoPost = new VideoPost();
        // The circle is copied only when draft exists. setCircle creates draft for any non-null
        // circle, so a chosen circle is carried.
        if (null != draft) {
            videoPost.setCircle(circle);
        }
        videoPost.setContent(getBinding().contentEditor.getRichContent());

        // The result goes back by EventBus as position 9075 with the VideoPost as data, and then
        // the screen closes.
        EventBus.getDefault().post(new PhotoItem().
                setPosition(9075).setData(videoPost));
        finish();
    }

    private void handleBack() {
        if (isVideo) {
            sendResultToCaller();
            return;
        }

        // New posts and drafts prompt to save when there is an image or any text, while an edited
        // post (type 1) only asks whether to discard changes.
        if (sourceType == 2 || sourceType == 0) {
            // 检查输入框内容、图片
            String richContent = getBinding().contentEditor.getRichContent();
            // Parsed as (has an image) || (text not empty). An image exists when the list has more
            // than one item, or when its only item is not the add button.
            if (imageList.size() != 0 && (imageList.size() > 1 || !imageList.get(0).isAddButton()) || !StringUtils2.isEmpty(richContent)) {
                //提示保存草稿
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否保存草稿");
                // The negative button saves the draft, and the positive button leaves without
                // saving.
                builder.setNegativeButton("保存", (dialog, which) -> onSaveDraftConfirmed(dialog, which));
                builder.setPositiveButton("放弃", (dialog, which) -> onLeaveConfirmed(dialog, which));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                finish();
            }
        } else if (sourceType == 1) {
            String content = getBinding().contentEditor.getText().toString();
            // If the post never loaded there is nothing to lose, so the screen just finishes.
            if (loadedArticle == null) {
                finish();
            } else if (modified) {
                showDiscardDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @QtDataInstrumented
    private void onSaveDraftConfirmed(DialogInterface dialog, int which) {
        saveAsDraft = true;
        // saveAsDraft must be set before submitPost, since requestData reads it at the end of that
        // chain.
        submitPost();
        dialog.dismiss();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @QtDataInstrumented
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        ClickTracker.trackDialogClick(dialog, which);
    }

    private void setupEmojiAndEditor() {
        // Emoji cells are built by AppHelper.buildCharList over this code-point range.
        getBinding().gridView.setData(AppHelper.buildCharList(0x1F601, 0x1F64F));
        getBinding().gridView.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EmojiGridItem gi = (EmojiGridItem) getBinding().gridView.getItem(position)
;
                // The delete cell sends a KEYCODE_DEL key-down to the editor, flagged as coming
                // from the soft keyboard; other cells insert their text at the cursor.
                if (gi.isDeletable()) {
                    KeyEvent keyEventDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    getBinding().contentEditor.dispatchKeyEvent(keyEventDown);
                } else {
                    int iCursorEnd = getBinding().contentEditor.getSelectionStart();
                    getBinding().contentEditor.getText().insert(iCursorEnd, gi.getText());
                }
            }
        });

        getBinding().contentEditor.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                // Tapping the text field closes the emoji panel.
                hidePicker();
                ClickTracker.trackViewClick(v);
            }
        });
    }

    private void setCircle(Circle circle1) {
        this.circle = circle1;
        // A null circle only clears the field; the circle row and the draft's circle id are left
        // as they were.
        if (circle1 == null) {
            return;
        }
        getBinding().getRoot().findViewById(R.id.circle_send_root_id).setVisibility(View.VISIBLE);
        ((TextView) getBinding().getRoot().findViewById(R.id.circle_send_title)).setText(String.format("圈子：%s", circle1.getTitle()));

        if (draft == null) {
            draft = new PicturePost();
        }
        draft.setCircle_id(circle1.getId());
    }

    private static void attachLongPressDrag(Handler whandler, RecyclerView recyclerView, long delay, EncodeThread.LongPressListener listener) {
        //閾值的最小範圍
        if (delay < 50L) delay = 50L;
        recyclerView.addOnItemTouchListener(new DragTouchListener(listener, whandler, recyclerView, delay));
    }

    private void updateSendButton() {
        String content = getBinding().contentEditor.getText().toString();

        // Disabled when the text is empty and there is no image. Because the add button is always
        // last, a first item that is the add button means there are no images. Example: empty text
        // with [add] disables it, while [img, add] enables it.
        if (StringUtils2.isEmpty(content) && (imageList.size() == 0 || imageList.size() > 0 && imageList.get(0).isAddButton())) {
            getBinding().rightRoot.setEnabled(false);
            getBinding().rightText.setTextColor(ContextCompat.getColor(this, R.color.skin_day_main_search_txt_color));
        } else {
            getBinding().rightRoot.setEnabled(true);
            getBinding().rightText.setTextColor(ContextCompat.getColor(this, R.color.app_dominant_color));
        }

    }

    private void applyThemeIcons() {
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_img_id)).getDrawable(), R.color.night_color);
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_ht_id)).getDrawable(), R.color.night_color);
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_circle_id)).getDrawable(), R.color.night_color);
            // The original skin gets night_color tints, plus the emoji icon tint from
            // updateIconTint; other skins tint all four icons white.
            updateIconTint();
        } else {
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_img_id)).getDrawable(), R.color.night_color_white);
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_ht_id)).getDrawable(), R.color.night_color_white);
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_circle_id)).getDrawable(), R.color.night_color_white);
            KtUtilsKt.setDrawableTint(this, ((ImageView) findView(R.id.select_bq_id)).getDrawable(), R.color.night_color_white);
        }
    }

    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Shows the keyboard for the text field, whichever view was passed.
        imm.showSoftInput(getBinding().contentEditor, 0);
    }

    @NonNull
    @Override
    protected FreelySendWtoutiaoBinding inflateBinding(@Nullable LayoutInflater inflater) {

        return FreelySendWtoutiaoBinding.inflate(inflater);

    }

    @NonNull
    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected void requestData() {
        // Draft saves go to saveDraft and skip publishing.
        if (saveAsDraft) {
            //保存草稿
            saveDraft();
            return;
        }

        HttpMethod method = HttpMethod.GET;
        RxHttpJsonParam param;
        // An id above zero means a post or draft was loaded in onDetailLoaded, so it is updated
        // with PUT; otherwise a new one is created with POST.
        if (draft.getId() > 0)
            param = RxHttp.putJson(ApiUrls.topicsManagePath + "/news");
        else param = RxHttp.postJson(ApiUrls.topicsManagePath + "/news");
        param
                .addAll(JsonUtils.toJson(draft))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> onPublishSuccess(s),
                        e -> onPublishError(e));

    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rules as the title back button.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lightStatusBar = false;
        super.onCreate(savedInstanceState);
        super.setSingleSelect(true);
        applyThemeIcons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handle != null) {
            // Passing null drops every pending message, so compression results that finish after
            // destroy are not uploaded.
            handle.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Event 9068 carries a Circle, 9061 a TopicalEntry to add as a topic, and 9014 the index
        // of an image to delete.
        if (event.position == 9068) {
            if (event.getData() != null) {
                setCircle((Circle) event.getData());
            }
        } else if (event.position == 9061) {
            TopicalEntry data = (TopicalEntry) event.getData();
            TopicTag tag = new TopicTag("#", data.getTitle());
            tag.setId(data.getId());
            getBinding().contentEditor.addTopic(tag);
            modified = true;
        } else if (event.position == 9014) { // 图片删除
            int pos = (int) event.getData();
            MediaItem mediaImageItem = imageList.get(pos);
            String path = mediaImageItem.getSource_image();
            // Deleting a network picture gives back a picker slot, never raising the maximum past
            // 9; e.g. 3 becomes 4, while 9 stays 9.
            if (mediaImageItem.isNetPic()) {
                int maxSelectNum = getMaxSelectNum();
                if (maxSelectNum < 9) {
                    maxSelectNum++;
                }
                setMaxSelectNum(maxSelectNum);
            }
            imageList.remove(pos);
            // Also drops the matching selection entry by path; the break ends the iteration right
            // after the removal.
            for (LocalMedia media : getSelectedMedia()) {
                if (media.getPath().equals(path)) {
                    getSelectedMedia().remove(media);
                    break;
                }
            }

            modified = true;
            // Restores the add button when a deletion takes a full list of nine below nine; if the
            // add button is already last, nothing is added.
            if (imageList.size() < 9 && !imageList.get(imageList.size() - 1).isAddButton()) {
                addAddButton();
            }

        }
    }


    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        applyThemeIcons();
        super.onThemeSkinSwitchRunOnUiThread();
        // Rebinds every cell after the skin switch.
        if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopicsChanged() {
        // Topic edits in the editor count as a change for the type-1 discard prompt.
        modified = true;
    }
}
