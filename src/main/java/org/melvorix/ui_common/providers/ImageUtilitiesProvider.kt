package org.melvorix.ui_common.providers

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Loads the pictures the server names (team logos, players) into the app's views. */
interface ImageUtilitiesProvider {
    fun loadImage(imageView: ImageView, imageUrl: String, @DrawableRes placeholder: Int = 0)
}
