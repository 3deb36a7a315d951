/*
 * Publishes the state of two message operations through shared flows, each launched in
 * viewModelScope. Each operation first emits UiState.Empty as a loading signal and then a result
 * state. Clearing sends a DELETE to the users' messages path and afterwards calls
 * unReadAllMessage. Loading combines a message count with the loaded messages, first filling in
 * missing sender names and logos from fetched user records.
 */
package com.app.ui.activity.message

import androidx.lifecycle.viewModelScope
import app.message.bean.MessageData
import app.message.bean.MessageSettingCount
import app.network.ApiUrls
import util.StringUtils2
import com.app.bean.user.UserEntity
import com.melnefen.chat.model.TextMessage
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.async
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

class MessageViewModel : ChatRoomViewModel(){

    val systemMessageState = MutableSharedFlow<UiState>()

    //删除所有消息
    val clearMessageState = MutableSharedFlow<UiState>()

    /**
     * 删除所有消息
     */
    fun clearMessage() {
        viewModelScope.launch {
            //Loading
            clearMessageState.emit(UiState.Empty)
            RxHttp.deleteJson(ApiUrls.usersPath + "/messages")
                .toAwait<String>()
                .toFlow()
                .catch { //失败时返回
                    // catch consumes the failure, so the coroutine still reaches unReadAllMessage
                    // after an error.
                    clearMessageState.emit(UiState.ErrorState(it))
                }.collect {
                    clearMessageState.emit(UiState.SuccessState(it))
                }

            unReadAllMessage()
        }
    }

    /**
     * 获取系统消息
     */
    fun getSystemMessageInfo(){
        viewModelScope.launch {
            //Loading
            systemMessageState.emit(UiState.Empty)
            val cAsync = RxHttp.get(ApiUrls.usersPath + "/messages")
                .toAwait<MessageSettingCount>()
                .onErrorReturnItem(MessageSettingCount())
                .async(this)
            val systemMessageCount = cAsync.await()

            //获取系统消息
            val slInfo = async { loadMessages() }.await()
            //缺少用户名和头像的消息发送者id
            val infoUserIds = arrayListOf<Int>()
            slInfo.forEach { message ->
                if (StringUtils2.isEmpty(message.user) && StringUtils2.isEmpty(message.logo)){
                    infoUserIds.add(message.form)
                }
            }
            val user = async { fetchUserInfos(infoUserIds) }.await()
            user.forEach { user ->
                val userId = user.id
                // The loop stops at the first message whose form matches, so only that message
                // takes the user's name and face_sm.
                for (it in slInfo) {
                    if (userId == it.form){
                        it.user = user.name
                        it.logo = user.face_sm
                        break
                    }
                }
            }
            systemMessageState.emit(UiState.SuccessState(MessageData(systemMessageCount,slInfo)))
        }
    }
}
