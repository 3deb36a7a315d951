/*
 * Keeps getIntent in step with the newest intent delivered to an already running instance.
 */
package com.app.ui.activity.jpush

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

//这个activity用来接收通知点击的intent
class openJpushActivity : AppCompatActivity() {


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }




}
