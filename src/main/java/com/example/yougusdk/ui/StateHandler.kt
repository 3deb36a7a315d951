/*
 * Any message it handles, whatever its code, starts the recorder through
 * ReadingRecordActivity.startRecording.
 */
package com.example.yougusdk.ui

import android.os.Handler
import android.os.Message

class StateHandler(private val activity: ReadingRecordActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        activity.startRecording()
    }
}
