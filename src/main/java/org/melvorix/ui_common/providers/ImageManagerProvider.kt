package org.melvorix.ui_common.providers

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Loads the backend's pictures (flags, logos) into views. */
interface ImageManagerProvider {

    /** Shows [placeholder] until [url] is loaded, and keeps it when the load fails. */
    fun load(imageView: ImageView, url: String, @DrawableRes placeholder: Int)
}
