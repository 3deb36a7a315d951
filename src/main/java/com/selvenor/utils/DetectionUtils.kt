/*
 * Checks the device for signs of runtime hooking tools and for a configured HTTP proxy. isHook
 * scans the installed applications for two fixed package names, and checkWifiProxy reads the JVM
 * proxy system properties.
 */
package com.selvenor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

/**
 * 该类用于检测设备信息
 * 如：是否有xposed
 */
class DetectionUtils {

    companion object {

        fun isHook(context: Context): Boolean {
            return findHookAppName(context)
        }

        /**
         * Returns true at the first installed package that matches either name, and false when
         * none match.
         */
        private fun findHookAppName(context: Context): Boolean {
            val applicationInfos = context.packageManager
                .getInstalledApplications(PackageManager.GET_META_DATA)
            for (info in applicationInfos) {
                if (info.packageName == "de.robv.android.xposed.installer") {
                    return true
                } else if (info.packageName == "com.saurik.substrate") {
                    return true
                }
            }
            return false
        }

        fun checkWifiProxy(context: Context): Boolean {
            var flag = false
            val proxyAddress = System.getProperty("http.proxyHost")
            val proxyPort = System.getProperty("http.proxyPort")
            // A missing port property defaults to -1, which counts as no proxy; a non-numeric
            // value makes parseInt throw NumberFormatException.
            val proxyport = Integer.parseInt(proxyPort ?: "-1")
            // Both values are needed: a host with no port set gives false.
            if (!TextUtils.isEmpty(proxyAddress) && proxyport != -1) {
                flag = true
            }
            return flag
        }
    }
}
