package org.melvorix.ui_common.providers

import android.content.Context
import androidx.annotation.StringRes

/** Texts from resources for code that has no context of its own (mappers, repositories). */
class StringUtilsProvider(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)
}
