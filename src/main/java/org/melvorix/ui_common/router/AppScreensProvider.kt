package org.melvorix.ui_common.router

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager

/** Opens the app's screens from parts that do not know them. */
interface AppScreensProvider {

    /** Opens the main screen, with what the start was asked to show in front of it. */
    fun openAppScreen(
        sportId: Long,
        champId: Long,
        isLive: Boolean,
        openSport: Boolean,
        hasDaysArrayExtra: Boolean,
        isCommon: Boolean,
        hasId: Boolean,
        intentAction: String,
        showBetEvent: Boolean,
        extra: Bundle,
        context: Context,
    )

    fun openLink(url: String, context: Context)

    fun logout(fragmentManager: FragmentManager)
}
