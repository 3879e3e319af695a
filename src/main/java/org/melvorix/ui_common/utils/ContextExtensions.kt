/*
 * Puts plain text on the clipboard without telling the user.
 */
package org.melvorix.ui_common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Copies nothing, silently, when no ClipboardManager comes back.
 */
fun Context.copyTextToClipboard(label: String, text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText(label, text))
}
