/*
 * Stand-in for the receiving side of Firebase Cloud Messaging (com.google.firebase:firebase-messaging):
 * the service base class and the message, with only the members the app calls. Nothing delivers
 * messages to it; a test hands one to the service itself.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

/** A data message: the key-value pairs the sender put in it. */
class RemoteMessage(val data: Map<String, String>)
