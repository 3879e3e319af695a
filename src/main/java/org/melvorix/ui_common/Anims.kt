package org.melvorix.ui_common

import org.melvorix.client.R

/** The animations views pick by name. */
object Anims {
    val rotate = R.anim.rotate
}
