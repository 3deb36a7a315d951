/*
 * Advances the caption highlight: every 100 ms on captionHandler it adds 100 to scrollOffset and,
 * once that exceeds the current line's weight, moves on through resetCaptionLine; it stops
 * reposting when captionData or its lines are missing.
 */
package com.example.yougusdk.ui

import app.audio.TextWeightUtils

class LyricScrollTask(private val activity: ReadingRecordActivity) : Runnable {

    override fun run() {
        if (activity.captionData != null){
            if (activity.captionData!!.lrcData != null && activity.captionData!!.lrcData.isNotEmpty()){
                activity.scrollOffset = activity.scrollOffset + 100
                // move on to the next line once the time on this one exceeds its weight
                if (activity.scrollOffset > TextWeightUtils.calculateWeight(activity.captionData!!.lrcData[activity.currentLine])) {
                    activity.currentLine = activity.currentLine + 1
                    activity.resetCaptionLine()
                }
                activity.captionHandler.postDelayed(this, 100)
            }
        }

    }
}
