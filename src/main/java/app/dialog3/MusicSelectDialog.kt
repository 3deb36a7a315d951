/*
 * Lets the user pick background music in a full-screen dialog: a two-row horizontal grid of music
 * types with a page indicator, above a vertical list of tracks of the chosen type.
 * loadTypesAndShow requests the types once and shows the dialog. Tapping a type stops playback and
 * requests that type's tracks, which replace the list. Tapping a track resolves it to a stored row
 * and hands it to the Callback before the dialog closes. The requesting flags block duplicate
 * requests, and onDismiss clears pending requests through rxManager, resets both flags and stops
 * playback so the next opening starts fresh.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.SongRepository
import app.music.MusicAdapter
import app.resid.DimenIds
import app.resid.Layout2
import app.resid.StringRes2
import app.resid.StyleRes2
import app.resid.ViewIdRes
import audio.PlaybackController
import com.selvenor.base.PageModel
import com.selvenor.base.Result
import com.selvenor.http.NetWorkCodeException
import com.selvenor.http.ParamHelper
import com.selvenor.http.RequestBuilder
import com.selvenor.http.RequestManager
import com.selvenor.http.rx.RxManager
import com.selvenor.http.rx.RxObservableListener
import com.selvenor.utils.SystemUtils
import com.selvenor.utils.ToastUtils
import com.example.yougusdk.bean.BackMusicModel
import com.example.yougusdk.bean.MusicType
import com.example.yougusdk.bean.RequestMusicType
import adapter.IndicatorAdapter
import adapter.MusicTypeAdapter
import music.type.MusicTypeSubscriber
import org.litepal.crud.DataSupport
import decoration.SpaceItemDecoration

//选择音乐的弹窗
class MusicSelectDialog(context: Context,
                        private val callback: Callback) :
        Dialog(context, StyleRes2.DialogStyle),
        MusicTypeAdapter.Listener,
        MusicAdapter.ItemListener,
        DialogInterface.OnDismissListener {

    /**
     * Receives the track the user picked, once per selection, just before the dialog closes.
     */
    interface Callback {

        fun applyBgMusic(music: BackMusicModel)
    }

    /**
     * Holds the subscriptions of both requests so onDismiss can clear them in one call.
     */
    private val rxManager = RxManager()
    //音乐所有分类数据
    val musicTypes = ArrayList<MusicType>()
    //分类指示器数据
    val indicatorList = ArrayList<Int>()
    //当前选择的音乐类型对应的音乐数据
    private val musicList = ArrayList<BackMusicModel>()

    /**
     * Gap in pixels from dimen_14dp, used both as the grid's item spacing and in the item width
     * sum; it stays zero until initViews sets it.
     */
    private var spacing: Int = 0

    /**
     * initViews must run before setupMusicClassWidth, because the layout listener reads spacing
     * and musicTypeAdapter, which initViews fills in.
     */
    init {
        setContentView(Layout2.dialog_select_music)
        setOnDismissListener(this)
        setCanceledOnTouchOutside(false)
        setFullScreenWindow()
        initViews()
        setupMusicClassWidth()
    }

    private fun setFullScreenWindow() {
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
    }

    /**
     * Waits for the first layout, when the grid has a real width, then removes itself so the width
     * is set only once.
     */
    private fun setupMusicClassWidth() {
        findViewById<RecyclerView>(ViewIdRes.musicClass).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<RecyclerView>(ViewIdRes.musicClass).viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Four columns with three gaps between them: a grid 1000 px wide with spacing 40
                // gives (1000 - 120) / 4 = 220 px per item.
                musicTypeAdapter.setItemWidth(
                        (findViewById<RecyclerView>(ViewIdRes.musicClass).width - spacing * 3) / 4)
            }
        })
    }

    lateinit var indicatorAdapter: IndicatorAdapter

    private lateinit var gridLayoutManager: GridLayoutManager

    lateinit var musicTypeAdapter: MusicTypeAdapter

    private lateinit var musicListAdapter: MusicAdapter

    /**
     * Prefers the locally stored copy of the track, matched by URL, and keeps the name from the
     * tapped item on it.
     */
    override fun onMusicSelected(bean: BackMusicModel) {
        var music: BackMusicModel? = SongRepository.findLocalMusic(bean.getMusicUrl())
        if (music != null) {
            music.musicName = bean.musicName
            callback.applyBgMusic(music)
        } else {
            // Removes any stored rows with this URL before saving, so each URL keeps a single row.
            val conditions: Array<String> = arrayOf("musicUrl=?", bean.musicUrl)
            DataSupport.deleteAll(BackMusicModel::class.java, *conditions)
            bean.save()
            callback.applyBgMusic(bean)
        }
        if (SystemUtils.isExistView(this)) {
            dismiss()
        }
    }

    private fun initViews() {
        indicatorAdapter = IndicatorAdapter(context, indicatorList)
        findViewById<RecyclerView>(ViewIdRes.recyclerViewTag).layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIdRes.recyclerViewTag).adapter = indicatorAdapter
        musicTypeAdapter = MusicTypeAdapter(context, musicTypes, this)
        spacing = context.resources.getDimensionPixelSize(DimenIds.dimen_14dp)
        gridLayoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(ViewIdRes.musicClass).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(ViewIdRes.musicClass).addItemDecoration(
                SpaceItemDecoration(spacing, spacing))
        findViewById<RecyclerView>(ViewIdRes.musicClass).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIdRes.musicClass).adapter = musicTypeAdapter
        findViewById<RecyclerView>(ViewIdRes.musicClass).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With two rows and each item a quarter of the grid wide, eight items fill one
                // screen, so the last visible position divided by 8 gives the indicator page:
                // position 17 gives page 2. A position of -1 means nothing is laid out, and pages
                // past the end of indicatorList are ignored.
                val lastVisibleItemPosition: Int = gridLayoutManager.findLastVisibleItemPosition()
                if (lastVisibleItemPosition > -1) {
                    val fact = lastVisibleItemPosition / 8
                    if (!indicatorList.isEmpty() && fact <= indicatorList.size - 1) {
                        indicatorAdapter.selectIndex(fact)
                    }
                }
            }
        })
        musicListAdapter = MusicAdapter(context, musicList, this)
        findViewById<RecyclerView>(ViewIdRes.recyclerViewMusic).itemAnimator = null
        findViewById<RecyclerView>(ViewIdRes.recyclerViewMusic).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIdRes.recyclerViewMusic).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIdRes.recyclerViewMusic).adapter = musicListAdapter
        findViewById<View>(ViewIdRes.viewBack).setOnClickListener {
            if (SystemUtils.isExistView(this)) {
                dismiss()
            }
        }
    }

    /**
     * True while a track request runs; set before the call and cleared by onComplete, onError or
     * onDismiss.
     */
    private var requesting = false

    /**
     * A call made while a request is running is dropped, not queued, so a second type tap during a
     * load is lost. The list is cleared first and redrawn only once a result or an error arrives.
     */
    fun requestMusicList(type: Int) {
        if (requesting) {
            return
        }
        requesting = true
        musicList.clear()
        //请求数据回调
        val req = RequestBuilder(object : RxObservableListener<Result<PageModel<BackMusicModel>>>() {

            override fun onComplete() {
                super.onComplete()
                requesting = false
            }

            // Redraws the list, already emptied above, so tracks of the previous type don't stay
            // on screen after a failure.
            override fun onError(throwable: NetWorkCodeException.ResponseThrowable) {
                super.onError(throwable)
                requesting = false
                ToastUtils.getInstant().showToast(StringRes2.failed_to_get_background_music)
                musicListAdapter.updateList(musicList)
            }

            override fun onNext(result: Result<PageModel<BackMusicModel>>) {
                // An unsuccessful result, or one with no rows, shows the same toast as a network
                // error; the adapter is still updated, so the empty list is drawn.
                val data: PageModel<BackMusicModel>? = if (result.isSuccessAndData()) {
                    result.data
                } else {
                    null
                }
                val list: MutableList<BackMusicModel>? = if (data != null) data.getRows() else null
                if (list != null && !list.isEmpty()) {
                    musicList.addAll(list)
                } else {
                    ToastUtils.getInstant().showToast(StringRes2.failed_to_get_background_music)
                }
                musicListAdapter.updateList(musicList)
            }
        })
        req.setAppendUrl("/v1/bgmusic/queryBgMusicsByType")
                .setTransformClass(PageModel::class.java)
                .setClazzLevels(BackMusicModel::class.java)
                .setRequestBody(ParamHelper.getOkHttpBody(
                        RequestMusicType(type, 1, 10000)))
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST,
                        RequestBuilder.ReqType.NO_CACHE_MODEL)
        rxManager.addObserver(RequestManager.getInstance().httpRequest(req))
    }

    /**
     * Set when the type request starts and cleared by onDismiss in this class.
     */
    var typeRequesting = false

    /**
     * Types are requested only when none are loaded and no request is pending, so reopening after
     * a load reuses musicTypes; the dialog is shown in every case, before the request returns.
     */
    fun loadTypesAndShow() {
        if (!typeRequesting && musicTypes.isEmpty()) {
            typeRequesting = true
            val req = RequestBuilder<Any>(MusicTypeSubscriber(this))
            req.setAppendUrl("/v1/bgmusic/queryBgMusicType")
                    .setTransformClass(MusicType::class.java)
                    .setRequestBody(ParamHelper.getOkHttpBody(
                            RequestMusicType(0, 1, 1000)))
                    .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_POST, RequestBuilder.ReqType.No_CACHE_LIST)
            rxManager.addObserver(RequestManager.getInstance().httpRequest(req))
        }
        if (SystemUtils.isExistView(this)) {
            show()
        }
    }

    /**
     * Resets the chosen track, stops any playback and clears pending requests; clearing both flags
     * lets the next opening request again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        musicListAdapter.resetSelection()
        PlaybackController.getInstance().stop()
        rxManager.clear()
        requesting = false
        typeRequesting = false
    }

    /**
     * Stops playback from the old type, then passes the tapped position as the type number to
     * requestMusicList.
     */
    override fun onTypeSelected(position: Int) {
        PlaybackController.getInstance().stop()
        requestMusicList(position)
    }
}
