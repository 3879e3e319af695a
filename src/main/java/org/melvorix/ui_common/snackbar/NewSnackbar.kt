package org.melvorix.ui_common.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A short message at the bottom of [container]; kept so the next one can dismiss it first. */
class NewSnackbar(private val snackbar: Snackbar) {

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()
}

fun createSnackbar(container: View, text: String): NewSnackbar =
    NewSnackbar(Snackbar.make(container, text, Snackbar.LENGTH_LONG))
