package org.melvorix.ui_common.utils

import android.view.View

/** A click that a quick second tap does not repeat. */
fun View.setOnSingleClickListener(action: () -> Unit) = debounceClick(action)
