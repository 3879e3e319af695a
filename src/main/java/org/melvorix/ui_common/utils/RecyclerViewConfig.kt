package org.melvorix.ui_common.utils

import androidx.recyclerview.widget.RecyclerView

/** A list whose rows change in place (marks, counts): no change animation flashes them. */
fun RecyclerView.configure() {
    itemAnimator = null
}
