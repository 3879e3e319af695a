/*
 * Copies a text to the clipboard, then confirms it with an info snackbar through the
 * SnackbarManager it is given.
 */
package org.melvorix.ui_common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import snackbar.SnackbarManager
import snackbarmodel.SnackbarModel
import snackbarmodel.SnackbarType

/** Puts [text] on the clipboard under [userActionsTag] and tells the user with [message]. */
fun Fragment.copyToClipboard(
    snackbarManager: SnackbarManager,
    userActionsTag: String,
    text: String,
    message: String,
    @DrawableRes icon: Int,
) {
    // requireContext throws when the fragment is not attached, and the plain cast throws if the
    // service is no ClipboardManager.
    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The tag becomes the clip's label; only the text is the copied data.
    clipboard.setPrimaryClip(ClipData.newPlainText(userActionsTag, text))
    // The message goes out only after the clip is set, with the given icon.
    snackbarManager.show(SnackbarModel(snackbarType = SnackbarType.Info, text = message, icon = icon), fragment = this)
}
