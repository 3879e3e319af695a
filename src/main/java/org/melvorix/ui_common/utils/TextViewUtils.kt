package org.melvorix.ui_common.utils

import android.widget.TextView
import androidx.core.view.isVisible

object TextViewUtils {

    fun setText(textView: TextView, text: CharSequence?) {
        textView.text = text
    }

    /** An empty text takes the view out of the layout, so its row closes up. */
    fun setTextOrHide(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.isVisible = !text.isNullOrEmpty()
    }
}
