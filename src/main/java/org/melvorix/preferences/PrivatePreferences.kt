package org.melvorix.preferences

import android.content.Context

/**
 * The app's settings that belong to the signed-in user. It keeps the application [context] it was
 * made from: the push helpers, which the app builds from the two preference holders alone, post
 * their notifications through it.
 */
class PrivatePreferences(val context: Context)
