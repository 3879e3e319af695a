/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), with only the
 * members the app calls. There is no push service behind it: the token is made on this device
 * once per process and never reaches a server of Google.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val localToken: String by lazy { UUID.randomUUID().toString() }

    fun getToken(): Task<String> = Task.completed(localToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
