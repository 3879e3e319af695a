package org.melvorix.ui_common.utils

import android.view.View

fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
