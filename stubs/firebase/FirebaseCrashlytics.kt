/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), with only the
 * members the app calls. It sends nothing: user id, keys and exceptions go to the device log.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun setUserId(identifier: String) {
        Log.d(TAG, "user id: $identifier")
    }

    fun setCustomKey(key: String, value: String) {
        Log.d(TAG, "$key: $value")
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
