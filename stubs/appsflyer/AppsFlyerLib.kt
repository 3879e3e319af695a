/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), with only the members the app
 * calls. Events go to the device log.
 */
package com.appsflyer

import android.content.Context
import android.util.Log

class AppsFlyerLib private constructor() {

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        Log.d("AppsFlyerLib", "$eventName $eventValues")
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
