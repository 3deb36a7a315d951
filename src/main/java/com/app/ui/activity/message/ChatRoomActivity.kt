/*
 * Shows one conversation with the user whose id arrives in the intent extra "id". History pages
 * come from ChatRoomViewModel through its state flow; each page is reversed and time-labelled,
 * then either fills the empty list or is put above the rows already shown, and pulling down or
 * scrolling near the top asks for more. Sent text goes out through the socket from one shared
 * template and appears at once, and the socket ack then stores a copy in the local database.
 * Incoming messages arrive on the EventBus and are appended only when their uid matches the
 * current partner. initChatData must run whenever the partner changes, since it clears the list
 * and records the partner in AppHelper.currentChatUserId, which onNewIntent compares against.
 */
package com.app.ui.activity.message

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.applyNightModeImmersionBar
import app.core.getExceptionHandler
import app.message.adapter.ChatAdapter
import app.theme.ThemeSkinManager
import user.UserManager
import app.util2.AppHelper
import util.StringUtils2
import com.ralmeria.chat_layout.OnListener
import com.ralmeria.chat_layout.databinding.ChatRoomLayoutBinding
import com.app.ThisAppApplication
import com.app.bean.user.UserEntity
import com.app.jxttmodle.activity.JxttMainActivity
import com.app.ui.activity.freely.FreelyUserMainActivity
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.view.WrapContentLinearLayoutManager
import com.melnefen.chat.model.BaseMessage
import com.melnefen.chat.model.MsgType
import com.melnefen.chat.model.SendTextMessage
import com.melnefen.chat.model.TextMessage
import com.melnefen.chat.socket.AppSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import db.DbQuery
import me.jingbin.library.ByRecyclerView
import org.alee.component.skin.service.ISwitchThemeSkinObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.socket.client.Ack
import kotlin.math.abs

/**
 * Acts as the listener for the chat layout, socket acks, pull-to-refresh and theme switches, so
 * all of those callbacks land on this one instance.
 */
class ChatRoomActivity : BaseBindingActivity<ChatRoomLayoutBinding, ChatRoomViewModel, TextMessage>(), OnListener, Ack, ByRecyclerView.OnRefreshListener, ISwitchThemeSkinObserver {

    private val adapterHolder = lazy { createAdapter() }
    private val adapter by adapterHolder

    /**
     * Built lazily because the header view needs this activity as its context.
     */
    private val refreshHeaderHolder = lazy { ChatRefreshHeaderView(this) }
    private val refreshHeader by refreshHeaderHolder

    /**
     * One template is reused for every send; onBtnSendClick rewrites its msg, uid and to fields
     * each time.
     */
    private val sendMessageTemplateHolder = lazy { SendTextMessage(null, null, null, 0, "") }
    private val sendMessageTemplate by sendMessageTemplateHolder

    /**
     * Running "previous message" time, used only while markTimeLabels walks a page.
     */
    private var lastMessageTime = 0L
    /**
     * Gap in seconds (intime is stored in seconds, as call shows) above which a message gets a
     * time label.
     */
    private var timeGapThreshold = 300

    /**
     * The EventBus registration and theme subscription made here are undone in onDestroy; the list
     * must have its layout manager and adapter before initChatData clears it and starts loading.
     */
    override fun onBindingReady() {
        ThemeSkinManager.getInstance().service.subscribeSwitchThemeSkin(this)
        applyStatusBarStyle()
        EventBus.getDefault().register(this)
        super.onBindingReady()

        binding.chatRecyclerView.setRefreshHeaderView(refreshHeader)
        binding.chatRecyclerView.setRefreshEnabled(true)
        // Turns off the change cross-fade animation for rebound rows.
        binding.chatRecyclerView.itemAnimator?.changeDuration = 0
        binding.chatRecyclerView.setOnRefreshListener(this)

        binding.chatRecyclerView.setLayoutManager(WrapContentLinearLayoutManager(this))
        binding.chatRecyclerView.setAdapter(adapter)

        binding.chatLayout.setOnListener(this)
        binding.chatLayout.init(binding.chatRecyclerView, null)
        binding.chatLayout.setBottomFragment(supportFragmentManager, arrayOf<Fragment?>(null))

        initChatData()

        binding.chatRecyclerView.setOnItemChildClickListener { view, position -> this.onItemChildClick(view, position) }
    }

    private fun createAdapter(): ChatAdapter = ChatAdapter()

    /**
     * 加入时间线
     */
    private fun markTimeLabels(dataList: ArrayList<TextMessage>): ArrayList<TextMessage> {

        // An empty page comes back unchanged; onViewModelReady then marks the header as having no
        // more data if rows are already shown.
        if (dataList.isEmpty()) {
            return dataList
        }
        // A page with fewer than 50 messages always labels its first item, because the loop below
        // never does: index 0 is compared with itself, a gap of 0, unless it is also the last item
        // and rows are already shown.
        if (dataList.size < 50) {
            val currentTime = AppHelper.formatMessageTime(dataList[0].intime * 1000)
            dataList[0].tempTime = currentTime
        }

        var messageTime: Long
        messageTime = dataList[0].intime
        lastMessageTime = messageTime

        // Each message is compared with the one before it. For the last message, the oldest row
        // already shown (adapter position 0) is used instead, if there is one. Example with times
        // 1000, 1100, 1500 and an empty list: the gaps are 0, 100 and 400, so only the third
        // message gets a label.
        for ((index, msg) in dataList.withIndex()) {
            messageTime = if (index + 1 >= dataList.size) {
                if (adapter.itemCount > 0) {
                    adapter.getItemData(0).intime
                } else {
                    msg.intime
                }
            } else {
                msg.intime
            }
            // A zero or negative compared time never produces a label here.
            if (messageTime > 0 && abs(lastMessageTime - messageTime) > timeGapThreshold) {
                val currentTime = AppHelper.formatMessageTime(msg.intime * 1000)
                msg.tempTime = currentTime
            }
            lastMessageTime = msg.intime
        }
        // Before the page is put above it, the row now at the top is checked against the row below
        // it so that it can gain its own label. This needs at least two rows.
        if (adapter.itemCount > 1) {
            messageTime = adapter.getItemData(0).intime
            if (abs(messageTime - adapter.getItemData(1).intime) > timeGapThreshold) {
                val currentTime = AppHelper.formatMessageTime(messageTime * 1000)
                adapter.getItemData(0).tempTime = currentTime
            }
        }
        return dataList
    }

    /**
     * The original skin uses the shared night-mode bar helper; any other skin gets dark status-bar
     * icons and a transparent navigation bar.
     */
    private fun applyStatusBarStyle() {
        if (ThemeSkinManager.getInstance().isOriginalSkin) {
            applyNightModeImmersionBar(this)
        } else {
            com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(com.melnefen.wmjx.R.color.transparent).init()
        }
    }

    override fun onViewModelReady() {

        lifecycleScope.launch(getExceptionHandler()) {

            viewModel.stateController.collect { result: BaseViewModel.UiState ->

                binding.chatRecyclerView.setRefreshing(false)
                when (result) {
                    is BaseViewModel.UiState.SuccessState<*> -> {

                        if (result.stateData is ArrayList<*>) {

                            val dataList = (result.stateData as ArrayList<TextMessage>).run {
                                // reverse() changes the emitted list in place before labels are
                                // added.
                                reverse()
                                markTimeLabels(this)
                            }
                            // An empty adapter means the first load after initChatData: fill the
                            // list, jump to the bottom, and only then arm the scroll listener. A
                            // later page goes above the current rows. An empty later page marks
                            // the header as having no more data, which stops both onRefresh and
                            // the scroll trigger.
                            if (adapter.itemCount == 0) {
                                adapter.addData(dataList)
                                scrollToBottom()
                                addScrollListener()
                            } else {
                                if (dataList.isNotEmpty()) {
                                    adapter.addDataToFront(dataList)
                                } else {
                                    refreshHeader.showNoData()
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    override fun getTitleText(): String {
        // setUserInfo writes the nick back into the intent, so the title follows a fetched name.
        return intent.getStringExtra("nick") ?: super.getTitleText()
    }

    private fun onItemChildClick(view: View, position: Int) {
        if (view.id == com.melnefen.wmjx.R.id.chat_face) {
            val intent = Intent()
            // View type 0 opens the current user's own profile; any other type opens the sender
            // stored in the row's form field.
            if (adapter.getItemViewType(position) == 0) {
                intent.putExtra("id", UserManager.getInstance().getUserId())
            } else {
                intent.putExtra("id", adapter.getItemData(position).form)
            }
            startActivityWithIntent(intent, FreelyUserMainActivity::class.java)
        }
    }

    private fun scrollToLastItem(chatRoomActivity: ChatRoomActivity) {
        // The target is itemCount while the refresh header is enabled and itemCount − 1 otherwise,
        // because the header takes a position; with 20 messages and the header on, that is
        // position 20.
        chatRoomActivity.binding.chatRecyclerView.scrollToPosition(chatRoomActivity.adapter.itemCount - if (!chatRoomActivity.binding.chatRecyclerView.isRefreshEnabled()) 1 else 0)
    }

    // 滚动监听, 在初始化后延迟300毫秒再开启监听
    private fun addScrollListener() {
        // Old listeners are dropped first, so reloading after a partner change does not stack a
        // second listener.
        binding.chatRecyclerView.clearOnScrollListeners()
        lifecycleScope.launch(Dispatchers.IO) {
            delay(300)
            withContext(Dispatchers.Main) {
                binding.chatRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Histories under 30 rows, and histories already marked as having no more
                        // data, never trigger loading.
                        if (adapter.itemCount < 30) return
                        if (refreshHeader.isNoData()) return
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        val firstVisiableChildView = layoutManager.findViewByPosition(firstVisibleItemPosition)

                        // When position 1, just below the header slot, is first visible and the
                        // header itself is not laid out there, the list is put into the refreshing
                        // state.
                        if (firstVisibleItemPosition == 1) {

                            if (firstVisiableChildView is ChatRefreshHeaderView) {
                            } else {
                                binding.chatRecyclerView.setRefreshing(true)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The ack of one send (see sendSocketMessage): the server's answer, then the message that send
     * carried. The stored copy is filled from that message and timed in seconds like the rest.
     */
    override fun call(vararg args: Any?) {
        // Only the Ack wrapper in sendSocketMessage may call this, since the cast relies on the
        // last argument being that SendTextMessage copy.
        val sent = args.last() as SendTextMessage
        val message = TextMessage().apply {
            // form takes sent.uid, which onBtnSendClick set to the partner id, while to_id is the
            // current user.
            form = sent.uid
            to_id = UserManager.getInstance().getUserId()
            currentUserId = UserManager.getInstance().getUserId()
            msgType = sent.msgType
            this.message = sent.msg
            intime = System.currentTimeMillis() / 1000
            unread = false
        }
        ThisAppApplication.getDatabase().insert(message)
    }

    override fun inflateBinding(inflater: LayoutInflater?): ChatRoomLayoutBinding = ChatRoomLayoutBinding.inflate(inflater!!)

    override fun createViewModel(): ChatRoomViewModel = ChatRoomViewModel()

    override fun finish() {
        // When this chat or the message list is the only activity left, the main screen is started
        // first, so closing it does not leave the task empty.
        if ((ThisAppApplication.getInstance().currentActivity is ChatRoomActivity || ThisAppApplication.getInstance().currentActivity is AppMessageMainActivity) && ThisAppApplication.getInstance().activityCount == 1) {
            startActivityByClass(JxttMainActivity::class.java)
        }
        // Posts a SETTING message carrying the partner id; this class's own subscriber ignores
        // SETTING messages, so only other subscribers react.
        val baseMessage = BaseMessage().apply {
            msgType = MsgType.SETTING.ordinal
            uid = intent.getIntExtra("id", 0)
        }
        EventBus.getDefault().post(baseMessage)
        super.finish()
    }

    override fun onBtnSendClick(editText: EditText?) {
        val text = editText?.text.toString()
        if (!TextUtils.isEmpty(text)) {
            editText!!.setText("")
            // The partner id is used as both uid and to. The local bubble is added without waiting
            // for the ack.
            sendMessageTemplate.msg = text
            sendMessageTemplate.uid = intent.getIntExtra("id", 0)
            sendMessageTemplate.to = intent.getIntExtra("id", 0)
            sendSocketMessage(sendMessageTemplate)
            val currentTs = System.currentTimeMillis() / 1000
            val me = UserManager.getInstance().getUserId()
            // The label is computed before the new row is added, so it is measured against the
            // current last row.
            val timeLabel = buildTimeLabel(currentTs)
            val message = TextMessage(form = me, intime = currentTs, message = text, tempTime = timeLabel)
            adapter.addData(message)
            scrollToBottom()
        }
    }

    //发送信息
    private fun sendSocketMessage(sendMessage: SendTextMessage) {
        // The next send overwrites the template before this one is acknowledged, so the ack keeps
        // a copy of it.
        val sent = SendTextMessage(sendMessage.to, sendMessage.from, sendMessage.intime, sendMessage.t, sendMessage.msg).apply { uid = sendMessage.uid; msgType = sendMessage.msgType }
        // If AppSocket.instance is null, the safe call skips the send, so no ack runs and nothing
        // is stored. The ack spreads the server's arguments and appends the copy as the final one.
        AppSocket.instance?.sendMessage(sendMessage, Ack { call(*it, sent) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseMessage: BaseMessage?) {
        // SETTING messages, including the one finish posts, are not chat content.
        if (baseMessage != null) {
            if (baseMessage.msgType == MsgType.SETTING.ordinal) {
                return
            }
        }
        // Only messages whose uid equals the open partner are shown. The cast requires such an
        // event to be a TextMessage and throws otherwise.
        if (baseMessage != null && baseMessage.uid == intent.getIntExtra("id", 0)) {
            val tempTime = buildTimeLabel((baseMessage as TextMessage).intime)

            baseMessage.tempTime = tempTime
            adapter.addData(baseMessage)
            scrollToBottom()
        }
    }

    private fun setUserInfo(name: String?, face_sm: String?) {
        binding.appTitleTxtId.text = name
        // Storing the nick keeps getTitleText in step with the name shown.
        intent.putExtra("nick", name)
        adapter.setAvatar(face_sm)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ThemeSkinManager.getInstance().service.unsubscribeSwitchThemeSkin(this)
        // Resets the shared current-partner id that initChatData set.
        AppHelper.currentChatUserId = 0
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first, so the extras read here and in later calls belong to the new
        // chat; the same partner keeps its loaded list.
        setIntent(intent)
        if (AppHelper.currentChatUserId != intent.getIntExtra("id", 0)) {
            initChatData()
        }
    }

    private fun initChatData() {
        // Clearing the adapter sends the next history result down the first-load branch in
        // onViewModelReady. The page is reset to 1 before this partner's history is read and the
        // unread marking runs.
        adapter.clear()
        adapter.notifyDataSetChanged()
        AppHelper.currentChatUserId = intent.getIntExtra("id", 0)
        viewModel.setPage(1)
        viewModel.readHistoryData(intent.getIntExtra("id", 0))
        viewModel.unReadMsg(intent.getIntExtra("id", 0))
        getFormUserInfo()
    }

    /**
     * 更新用户资料
     */
    private fun updateUserInfo(isSetting: Boolean) {
        lifecycleScope.launch {
            // Fetched info replaces the stored UserEntity rows for this id: the old rows are
            // deleted before the new list is saved. With isSetting false the screen keeps what it
            // already shows, and nothing changes when the fetch returns empty.
            val dbQuery = async { viewModel.fetchUserInfos(arrayListOf(intent.getIntExtra("id", 0))) }

            val lastInfo = dbQuery.await()
            if (lastInfo.isNotEmpty()) {
                val dbUserId = ThisAppApplication.getDatabase().query(DbQuery(UserEntity::class.java).whereEquals("id", intent.getIntExtra("id", 0))).run {
                    ThisAppApplication.getDatabase().delete(this)
                }
                if (isSetting) {
                    setUserInfo(lastInfo[0].name, lastInfo[0].face_sm)
                }
                ThisAppApplication.getDatabase().saveAll(lastInfo)
            }
        }
    }

    private fun getFormUserInfo() {
        val name = intent.getStringExtra("nick")
        val avatarUrl = intent.getStringExtra("face")
        // The database is consulted only when both the nick and face extras are empty. A cached
        // row is shown at once and then refreshed without touching the screen; with no cached row,
        // the fetched info is both saved and shown. When extras are present, they are shown and
        // only the database is refreshed.
        if (StringUtils2.isEmpty(name) && StringUtils2.isEmpty(avatarUrl)) {
            lifecycleScope.launch {
                val result = ThisAppApplication.getDatabase().query(DbQuery(UserEntity::class.java).whereEquals("id", intent.getIntExtra("id", 0)).orderBy("id").groupBy("pid"))
                if (result.isNotEmpty()) {
                    setUserInfo(result[0].name, result[0].face_sm)
                    updateUserInfo(false)
                } else {
                    updateUserInfo(true)
                }
            }
        } else {
            setUserInfo(name, avatarUrl)
            updateUserInfo(false)
        }
    }

    /**
     * 聊天记录下拉到顶部刷新数据
     */
    override fun onRefresh() {
        // Once a page has come back empty, no more history is requested. Otherwise the next page
        // arrives through the state collector and is put above the current rows.
        if (refreshHeader.isNoData()) {
            return
        }
        val uid = intent.getIntExtra("id", 0)
        viewModel.readHistoryData(uid)
    }

    /**
     * 滚动到底部
     */
    private fun scrollToBottom() {
        binding.chatRecyclerView.post(java.lang.Runnable { scrollToLastItem(this@ChatRoomActivity) })
    }

    /**
     * Returns a label when the list is empty or the gap to the last row exceeds timeGapThreshold.
     * With the last row at 1000 s, 1400 gives a label and 1200 gives null; seconds are multiplied
     * by 1000 for formatting.
     */
    private fun buildTimeLabel(currentTime: Long): String? {
        if (adapter.itemCount > 0) {
            val lastItem = adapter.getItemData(adapter.itemCount - 1)
            return if (lastItem != null && abs(currentTime - lastItem.intime) > timeGapThreshold) {
                AppHelper.formatMessageTime(currentTime * 1000)
            } else {
                null
            }
        }
        return AppHelper.formatMessageTime(currentTime * 1000)
    }

    override fun onKeyboardVisable() {
        // Scrolls to itemCount, the same target scrollToLastItem uses while the refresh header is
        // on.
        binding.chatRecyclerView.scrollToPosition(adapter.itemCount)
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        // The status bar style depends on the skin, so it is reapplied on each switch.
        applyStatusBarStyle()
    }
}
