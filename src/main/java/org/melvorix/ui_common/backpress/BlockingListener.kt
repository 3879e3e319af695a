package org.melvorix.ui_common.backpress

/** A screen that handles back itself. */
interface BlockingListener {

    /** True lets back go on as usual; false means the screen has handled it. */
    fun onBackPressed(): Boolean
}
