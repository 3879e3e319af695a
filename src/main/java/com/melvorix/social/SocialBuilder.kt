package com.melvorix.social

import android.content.Context
import android.content.SharedPreferences

/** Where the social sign-ins keep what a network told about the user; the Application sets it up. */
object SocialBuilder {

    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun preferences(): SocialPreferences = SocialPreferences(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))

    class SocialPreferences(private val prefs: SharedPreferences) {
        fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

        fun getString(key: String): String = prefs.getString(key, "").orEmpty()
    }

    private const val PREFS_NAME = "social"
}
