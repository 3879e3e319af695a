package org.melvorix.ui_common.viewcomponents.recycler.baseline

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the pictures of the game rows. */
class ImageManager {

    fun loadTeamLogo(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
