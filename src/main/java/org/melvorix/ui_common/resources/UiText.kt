package org.melvorix.ui_common.resources

import android.content.Context
import androidx.annotation.StringRes
import java.io.Serializable

/** A text a screen is handed before it has a context: a string resource or a plain string. */
sealed class UiText : Serializable {

    abstract fun getText(context: Context): CharSequence

    class ByRes(@StringRes val res: Int) : UiText() {
        override fun getText(context: Context): CharSequence = context.getString(res)
    }

    class ByString(val text: String) : UiText() {
        override fun getText(context: Context): CharSequence = text
    }
}
