package org.melvorix.ui_common.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {

    /** A message under [view]'s screen for a few seconds. */
    fun show(message: String, view: View): Snackbar =
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).also(Snackbar::show)
}
