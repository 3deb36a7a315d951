/*
 * Shows the message center: a list of three fixed rows (comments, likes, followers), a row built
 * with -1, and then conversations, review notices and system notices ordered by time. Data arrives
 * from MessageViewModel through the two flows collected in collet. buildMessageList turns each
 * MessageData into list beans for the adapter. Events posted to EventBus between onBindingReady
 * and onDestroy update, move or insert conversation rows while the screen is open. Row clicks
 * reset the local unread count and open either a chat room or a typed message list.
 */
package com.app.ui.activity.message

import app.message.adapter.MessageListAdapter
import app.analytics.ClickTracker
import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.message.bean.AppMessageListBean
import app.message.bean.MessageData
import app.message.bean.MessageSettingCount
import app.ui.common.ClickGuard
import com.app.ThisAppApplication
import com.app.bean.user.UserEntity
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.chat.model.BaseMessage
import com.melnefen.chat.model.MsgType
import com.melnefen.chat.model.TextMessage
import com.melnefen.wmjx.R
import app.core.applyNightModeImmersionBar
import app.core.cancelNotifications
import app.binding.MessageMainBinding
import db.DbQuery
import app.util2.PhotoItem
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.log3.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme.ThemeSkinManager

/**
 * 消息中心
 * 与终端用户以及系统消息交互的入口
 */
class AppMessageMainActivity : BaseBindingActivity<MessageMainBinding,MessageViewModel,MessageSettingCount>() {



    /**
     * One adapter instance is shared by the list view, the flow collectors and the EventBus
     * handler, so every row change goes through it.
     */
    private val adapter by lazy {
        MessageListAdapter()
    }

    // 新会话插入及移动到的位置
    private var index: Int = 4
    override fun createViewModel(): MessageViewModel {
        return MessageViewModel()
    }

    override fun inflateBinding(inflater: LayoutInflater?): MessageMainBinding {
       return MessageMainBinding.inflate(inflater!!)
    }

    override fun onBindingReady() {
        // Clears this app's pending notifications when the message center opens.
        cancelNotifications(this)
        // Registration here pairs with the unregister in onDestroy; onEventMainThread only
        // receives events in between.
        EventBus.getDefault().register(this)
        // The original skin uses the night-mode bar helper; any other skin uses dark status-bar
        // text with a transparent navigation bar.
        if (ThemeSkinManager.getInstance().isOriginalSkin)
            applyNightModeImmersionBar(this)
        else ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.transparent).init()
        attachStateViewTo(binding.recyclerView)
        // With refresh and load-more turned off, rows change only through buildMessageList, item
        // clicks, the clear action and EventBus events.
        binding.recyclerView.setRefreshEnabled(false)
        binding.recyclerView.setLoadMoreEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        super.onBindingReady()
        // Starts the load whose result reaches systemMessageState and then buildMessageList.
        viewModel.getSystemMessageInfo()
        binding.recyclerView.setOnItemClickListener { _, position ->
            if (!ClickGuard.isClickAllowed()) return@setOnItemClickListener
            // A row with a null type does nothing when clicked.
            val type = adapter.getItemData(position).type ?: return@setOnItemClickListener
            val cnt = adapter.getItemData(position).count
            // A null count is left alone, a zero count needs no redraw, and only a positive count
            // is reset to 0 and redrawn before navigating.
            if (cnt != null) {
                if (cnt > 0) {
                    adapter.getItemData(position).count = 0
                    adapter.notifyItemChanged(position)
                }
            }
            when (type) {
                0 -> {
                    //与终端用户会话界面
                    startActivityWithIntent(
                        Intent().putExtra("id", adapter.getItemData(position).form),
                        ChatRoomActivity::class.java
                    )
                }
                // Types 1 to 5 all open MessageTypeListActivity, passing the row's t value as the
                // type extra.
                1, 2, 3,4, 5 -> startActivityWithIntent(
                    Intent().putExtra("type", adapter.getItemData(position).t), MessageTypeListActivity::class.java
                )
            }
        }
        // Asks the view model to clear messages; the progress dialog and the zeroed counts come
        // later from clearMessageState.
        binding.clearMsgButton.setOnClickListener {
            viewModel.clearMessage()
            ClickTracker.trackViewClick(it)
        }
    }

    override fun isStateViewEnabled(): Boolean {
      return true
    }

    override fun finish() {
        // Posts this event on every call to finish, before the activity actually closes.
        EventBus.getDefault().post(PhotoItem().setPosition(9086))
        super.finish()
    }

    override fun collet() {
        // Each flow gets its own coroutine, because collect suspends until the scope is cancelled.
        lifecycleScope.launch {
            viewModel.systemMessageState.collect { state ->
                when (state) {
                    is BaseViewModel.UiState.SuccessState<*> -> {
                        (state.stateData as? MessageData)?.let {
                            // A success whose data is not a MessageData is ignored and the loading
                            // state stays visible.
                            buildMessageList(it)
                            showContent()
                        }
                    }
                    is BaseViewModel.UiState.Empty -> {
                        showLoading()
                    }
                    is BaseViewModel.UiState.ErrorState -> {
                        showError(state.message)
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            viewModel.clearMessageState.collect { state ->
                when (state) {
                    is BaseViewModel.UiState.SuccessState<*> -> {
                        dismissProgressDialog()
                        // After a successful clear, every row's unread count is set to 0 locally
                        // and the whole list is redrawn.
                        adapter.data.forEach { it.count = 0 }
                        adapter.notifyDataSetChanged()
                    }
                    is BaseViewModel.UiState.Empty -> {
                        showProgressDialog()
                    }
                    is BaseViewModel.UiState.ErrorState -> {
                        dismissProgressDialog()
                        showError(state.message)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The three fixed rows plus the -1 row take positions 0 to 3, which is why conversations start
     * at position 4, the value of index.
     */
    private fun buildMessageList(data: MessageData) {
        val m = ArrayList<AppMessageListBean>()
        m.add(
            AppMessageListBean(
                1, data.setting?.comment?.count, "评论", data.setting?.comment?.message, "2131689477", data.setting?.comment?.type
            )
        )
        m.add(
            AppMessageListBean(
                2, data.setting?.like?.count, "点赞", data.setting?.like?.message, "2131689475", data.setting?.like?.type
            )
        )
        m.add(
            AppMessageListBean(
                3, data.setting?.follow?.count, "粉丝", data.setting?.follow?.message, "2131689476", data.setting?.follow?.type
            )
        )
        m.add(AppMessageListBean(-1))
        // Review and system notices become placeholder TextMessages with to_id -4 and -5, so the
        // sort can place them among the conversations by their intime.
        val systemExamine = data.setting?.examine?.let { TextMessage(to_id = -4, intime = it.intime) }
        val systemMessage = data.setting?.system?.let { TextMessage(to_id = -5, intime = it.intime) }
        // If data.chat is null, the placeholders are dropped and neither notice row is built.
        systemExamine?.let {
            data.chat?.add(it)
        }
        systemMessage?.let {
            data.chat?.add(it)
        }
        // 按时间倒序排列
        data.chat?.sortWith { p0, p1 ->
            compareValues(p1.intime, p0.intime)
        }
        // Each placeholder is swapped for a full notice row; every other chat entry becomes a
        // type-0 conversation row.
        data.chat?.forEach {
            when (it.to_id) {
                -4 -> {
                    m.add(
                        AppMessageListBean(
                            4, data.setting?.examine?.count, "审核通知", data.setting?.examine?.message, "2131689478", data.setting?.examine?.type, data.setting?.examine!!.intime
                        )
                    )
                }
                -5 -> {
                    m.add(
                        AppMessageListBean(
                            5, data.setting?.system?.count, "系统消息", data.setting?.system?.message, "2131689480", data.setting?.system?.type, data.setting?.system!!.intime
                        )
                    )
                }
                else -> {
                    val bean = AppMessageListBean(0)
                    bean.title = it.user
                    bean.remark = it.message
                    bean.intime = it.intime
                    bean.count = it.count
                    bean.form = it.form
                    bean.face = it.logo
                    m.add(bean)
                }

            }
        }
        // addData appends the built rows to whatever data the adapter already holds.
        adapter.addData(m)
    }

    /**
     * Delivered on the main thread, so adapter changes here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseMsg: BaseMessage?) {
        // A setting message marks the conversation whose form equals the message uid as read. If
        // the latest local record has a different intime, the row's preview and time are updated
        // and it moves to index. Otherwise only the row is redrawn.
        if (baseMsg != null && baseMsg.msgType == MsgType.SETTING.ordinal) { //系统设置消息
            val r = adapter.data.find { baseMsg.uid == it.form }
            if (r != null) {
                r.count = 0
                val position = adapter.data.indexOf(r)
                val localRecords = viewModel.getLastMessage(baseMsg.uid)
                if (localRecords.size > 0) {
                    // Example: if the row shows intime 100 and the newest local record has 120,
                    // the preview becomes that record's message and the row moves to position 4.
                    if (r.intime != localRecords[0].intime) { //判断最新的对话时间是否一致
                        r.remark = localRecords[0].message
                        r.intime = localRecords[0].intime //最新的对话时间
                        adapter.notifyItemChanged(position)
                        adapter.moveItem(position, index) //移动到index位置
                        return
                    } else {
                        r.count = 0
                    }
                }
                adapter.notifyItemChanged(position)
            }
            // Returns even when no row matches, so setting messages never reach the chat-message
            // branch.
            return
        }
        // Any other message is handled as a chat message from msg.form.
        val msg = baseMsg as TextMessage
        var record: AppMessageListBean? = adapter.data.find { o ->
            o.form == msg.form
        }
        Logger.debug("chatroot===== 消息页面")
        // The callback runs right away when the user is cached locally. Otherwise it runs after
        // the remote fetch, against the record found before the fetch.
        getUserInfo(msg.form) {
            if (record != null) { //已建立的会话
                record.title = it.name
                record.face = it.face_sm
                record.remark = msg.message
                record.intime = msg.intime
                // The unread count increases only when one exists; a null count stays null.
                record.count = if ((record.count != null)) (record.count!! + 1) else null
                val position =  adapter.data.indexOf(record)
                // A row already at index is just redrawn; any other row is redrawn and then moved
                // to index.
                if (position != index) {
                    adapter.notifyItemChanged(position)
                    adapter.moveItem(position, index)
                } else adapter.notifyItemChanged(index)
            } else {
                //实例化对象
                adapter.addData(index, AppMessageListBean(
                    count = 1,
                    title = it.name,
                    remark = msg.message,
                    form = msg.form,
                    intime = msg.intime,
                    face = it.face_sm
                ))

            }
        }
    }
    /**
     * 从本地数据库加载用户信息，若没有，则远程拉取
     * @param id 用户id
     * @param back 回调函数，把加载的用户信息传回去，远程也没有时传回空的UserEntity
     */
    private fun getUserInfo(id: Int, back: (info: UserEntity) -> Unit) {
        // The local lookup runs synchronously on the calling thread, and the first matching row
        // wins.
        val user_infos = ThisAppApplication.getDatabase().query(
            DbQuery(UserEntity::class.java).whereEquals("id", id).orderBy("id").groupBy("pid")
        )
        if (user_infos.isNotEmpty()) { //本地数据库已经存在
            back(user_infos[0])
            return
        }
        // Only a cache miss reaches the network. An empty result still calls back, with a blank
        // UserEntity, so the row is still updated or inserted.
        lifecycleScope.launch {
            //远程加载用户信息
            val infos = async {
                viewModel.fetchUserInfos(arrayListOf(id))
            }.await()
            back(if (infos.size > 0) infos[0] else UserEntity())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
