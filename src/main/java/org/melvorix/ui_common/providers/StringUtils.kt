package org.melvorix.ui_common.providers

import android.content.Context

/** Texts made from the installed package rather than from resources. */
class StringUtils(private val context: Context) {

    /** "<app label> <version name>", as the start screen shows it under the logo. */
    fun getAppNameAndVersion(): String {
        val packageManager = context.packageManager
        val label = packageManager.getApplicationLabel(context.applicationInfo)
        val versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
        return "$label ${versionName.orEmpty()}".trim()
    }
}
