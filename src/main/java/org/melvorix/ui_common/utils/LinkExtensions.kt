package org.melvorix.ui_common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Lets the links in the view's text be tapped. */
fun TextView.makeLinksClickable() {
    movementMethod = LinkMovementMethod.getInstance()
}

/** A deep link names a screen of this app, so it is opened here and not offered to other apps. */
fun Context.openDeepLink(link: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(packageName))
}
