package org.melvorix.ui_common.utils

import android.view.View

fun View.setClickListener(onClick: () -> Unit) {
    setOnClickListener { onClick() }
}
