package org.melvorix.ui_common.utils

import android.view.View

fun View.setClickListener(onClick: () -> Unit) {
    setOnClickListener { onClick() }
}

/** A long press runs [onLongClick]; it tells whether the press was handled. */
fun View.setOnLongClick(onLongClick: () -> Boolean) {
    setOnLongClickListener { onLongClick() }
}
