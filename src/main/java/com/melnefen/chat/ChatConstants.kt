package com.melnefen.chat

class ChatConstants {

    companion object {

        private var DEBUG_URL: String = "wss://news-chat.example/socket.io"

        private var LIVE_URL: String = "wss://news-chat.example/socket.io"

        /**
         * Changing DEBUG_URL or LIVE_URL never alters this value. The system property
         * "wmjx.chat.server" (scheme and host, e.g. "ws://127.0.0.1:8000") points a run at
         * another machine; it is read once.
         */
        val CHAT_SERVER_URL: String = System.getProperty("wmjx.chat.server", "wss://news-chat.example") + "/socket.io"
    }

}
