/*
 * Builds a short snackbar on the fragment's view from a string resource, adds an optional icon,
 * and shows it before returning it.
 */
package org.melvorix.ui_common.snackbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** A short message over the screen, with [drawableResId] before the text (0 for none). */
fun Fragment.showSnackbar(@DrawableRes drawableResId: Int = 0, @StringRes titleResId: Int): Snackbar =
    Snackbar.make(requireView(), titleResId, Snackbar.LENGTH_SHORT).apply {
        // A zero id skips the icon lookup.
        if (drawableResId != 0) {
            // When the text view is not found, the message shows without an icon.
            view.findViewById<android.widget.TextView>(org.melvorix.ui_common.R.id.snackbar_text)
                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0)
        }
        // Because it is shown inside apply, callers get a snackbar that is already up.
        show()
    }
