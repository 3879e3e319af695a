package org.melvorix.ui_common.utils

import android.widget.TextView
import org.melvorix.ui_common.resources.UiText

/** Shows a text that was built before the view had a context (a resource or a plain string). */
fun TextView.setText(text: UiText) {
    this.text = text.getText(context)
}

fun TextView.setUiText(text: UiText) = setText(text)

/**
 * Sets the text only when it differs: views bound on every state emission would otherwise ask
 * for a new layout each time.
 */
fun TextView.applyText(value: CharSequence) {
    if (text.toString() != value.toString()) text = value
}
