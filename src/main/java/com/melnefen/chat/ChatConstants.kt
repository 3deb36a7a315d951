package com.melnefen.chat

class ChatConstants {

    companion object {

        private var DEBUG_URL: String = "wss://news-chat.example/socket.io"

        private var LIVE_URL: String = "wss://news-chat.example/socket.io"

        /**
         * Fixed literal; changing DEBUG_URL or LIVE_URL never alters this value.
         */
        val CHAT_SERVER_URL: String = "wss://news-chat.example/socket.io"
    }

}
