/*
 * Receives a route URL as intent data and forwards it. When AppHelper can build a route intent for
 * the URL, that intent is launched; otherwise MelneFenNlWebActivity is opened with the URL. If
 * AppActivityStack reports no activities, the main activity is started beneath the target. Both
 * paths finish this activity after launching.
 */
package com.app.ui.activity.web

import android.content.Intent
import android.os.Bundle
import com.app.ui.activity.BasektActivity
import app.util2.AppActivityStack
import app.util2.AppHelper

class DefaultWebviewActivity : BasektActivity<String>() {


    override fun initViews(savedInstanceState: Bundle?) {
        val routeUrl = intent.dataString
        val intent = AppHelper.buildRouteIntent(this, routeUrl)
        val hasActivity = AppActivityStack.getInstance().hasActivities()
        if (intent != null){
            if (hasActivity){
                AppHelper.prepareIntent(intent)
                startActivity(intent)
            }else{
                val mainIntent = Intent()
                mainIntent.setClassName(this,AppHelper.getMainActivityClassName())
                AppHelper.prepareIntent(mainIntent)
                // startActivities puts mainIntent below the target in the back stack, so leaving
                // the target returns to the main screen instead of exiting the app.
                startActivities(arrayOf(mainIntent, intent))
            }
            finish()
        }else{
            val startIntent = Intent()
            startIntent.setClass(this, MelneFenNlWebActivity::class.java)
            // The raw URL, which may be null, travels under the "id" extra.
            startIntent.putExtra("id",routeUrl)
            if (hasActivity){
                AppHelper.prepareIntent(startIntent)
                startActivity(startIntent)
            }else{
                val mainIntent = Intent()
                mainIntent.setClassName(this,AppHelper.getMainActivityClassName())
                AppHelper.prepareIntent(mainIntent)
                startActivities(arrayOf(mainIntent, startIntent))
            }
            finish()
        }

    }

}
