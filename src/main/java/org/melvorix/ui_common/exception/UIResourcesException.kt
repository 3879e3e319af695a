package org.melvorix.ui_common.exception

import androidx.annotation.StringRes

/** A failure whose message for the user is a string of the app, read in the user's language. */
open class UIResourcesException(@StringRes val resId: Int) : RuntimeException()
