package org.melvorix.ui_common.providers

import android.app.Activity
import android.content.Context

/** The launcher's app shortcuts; those that open a user's screens are offered only after a login. */
interface ShortcutHelperProvider {

    /** Publishes the shortcuts; [enable] tells whether a user is logged in. */
    fun enableShortcuts(activity: Activity, enable: Boolean)

    fun enableAfterLogin(context: Context)
}
