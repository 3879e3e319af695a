/*
 * Stand-in for Huawei Push Kit (com.huawei.hms:push), which no registry reachable here serves: the
 * service base class and the message, with only the members the app calls. Nothing delivers
 * messages to it; a test hands one to the service itself.
 */
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class HmsMessageService : Service() {

    open fun onMessageReceived(message: RemoteMessage?) {}

    open fun onNewToken(token: String?) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

/** A data message: the key-value pairs the sender put in it. */
class RemoteMessage(private val data: Map<String, String>) {

    fun getDataOfMap(): Map<String, String> = data
}
