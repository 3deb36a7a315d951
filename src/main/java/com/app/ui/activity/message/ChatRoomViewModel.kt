package com.app.ui.activity.message

import androidx.lifecycle.viewModelScope
import app.network.ApiUrls
import com.app.ThisAppApplication
import com.app.bean.user.UserEntity
import com.app.ui.base.BaseViewModel
import com.melnefen.chat.model.TextMessage
import db.DbQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import user.UserManager

/**
 * 聊天记录: the messages of the local message table, keyed by the peer's id in form, read a page
 * at a time, and the names and faces of peers fetched from the server.
 */
open class ChatRoomViewModel : BaseViewModel() {

    private var page = 1

    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * Emits the next page of the conversation with uid on stateController, newest first, and
     * advances the page.
     */
    fun readHistoryData(uid: Int) {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                ThisAppApplication.getDatabase().query(
                    conversation(uid).orderBy("intime DESC").limit((page - 1) * PAGE_SIZE, PAGE_SIZE)
                )
            }
            page++
            stateController.emit(UiState.SuccessState(list))
        }
    }

    /** Marks the messages from uid as read. */
    fun unReadMsg(uid: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            markRead(conversation(uid).where("unread = ?", 1))
        }
    }

    /** Marks every message of the current user as read. */
    suspend fun unReadAllMessage() {
        withContext(Dispatchers.IO) {
            markRead(DbQuery(TextMessage::class.java).where("currentUserId = ? AND unread = ?", me(), 1))
        }
    }

    /** The latest message from uid, as a list of at most one. */
    fun getLastMessage(uid: Int): ArrayList<TextMessage> =
        ThisAppApplication.getDatabase().query(conversation(uid).orderBy("intime DESC").limit(0, 1))

    /**
     * The latest message of each conversation, newest first, with count holding the number of
     * its unread messages.
     */
    suspend fun loadMessages(): ArrayList<TextMessage> = withContext(Dispatchers.IO) {
        val all = ThisAppApplication.getDatabase().query(
            DbQuery(TextMessage::class.java).whereEquals("currentUserId", me()).orderBy("intime DESC")
        )
        val latest = LinkedHashMap<Int, TextMessage>()
        for (message in all) {
            val first = latest.getOrPut(message.form) { message }
            if (message.unread) first.count++
        }
        ArrayList(latest.values)
    }

    /** The users with these ids; an empty list when the request fails. */
    suspend fun fetchUserInfos(ids: List<Int>): ArrayList<UserEntity> {
        if (ids.isEmpty()) return arrayListOf()
        val users = RxHttp.get(ApiUrls.usersPath)
            .add("ids", ids.joinToString(","))
            .toAwait<ArrayList<UserEntity>>()
            .onErrorReturnItem(arrayListOf())
            .await()
        return users
    }

    private fun conversation(uid: Int): DbQuery<TextMessage> =
        DbQuery(TextMessage::class.java).where("form = ? AND currentUserId = ?", uid, me())

    private fun markRead(query: DbQuery<TextMessage>) {
        val unread = ThisAppApplication.getDatabase().query(query)
        unread.forEach { it.unread = false }
        ThisAppApplication.getDatabase().saveAll(unread)
    }

    private fun me(): Int = UserManager.getInstance().getUserId()

    companion object {
        /** A page shorter than this is the start of the history. */
        const val PAGE_SIZE = 50
    }
}
