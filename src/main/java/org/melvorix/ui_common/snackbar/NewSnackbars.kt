package org.melvorix.ui_common.snackbar

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * A message with its icon at the bottom of [container] (the fragment's view by default), with an
 * optional action; it is not shown until [NewSnackbar.show], unless it carries an action.
 */
fun Fragment.showNewSnackbar(
    container: View = requireView(),
    @DrawableRes iconId: Int,
    text: String,
    @StringRes actionButtonText: Int = 0,
    action: () -> Unit = {},
): NewSnackbar {
    val snackbar = Snackbar.make(container, text, Snackbar.LENGTH_LONG)
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
    if (actionButtonText != 0) {
        snackbar.setAction(actionButtonText) { action() }
        snackbar.show()
    }
    return NewSnackbar(snackbar)
}
