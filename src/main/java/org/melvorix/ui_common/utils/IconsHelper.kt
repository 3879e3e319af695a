package org.melvorix.ui_common.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import network.ServiceModuleProvider

/**
 * Builds the addresses of the images the backend serves and loads them into views. The domain is
 * read at each call, so images follow a domain change like the API does.
 */
class IconsHelper(private val serviceModule: ServiceModuleProvider) {

    /** Loads layer [name] of background set [backgroundId] (for example `back_1`). */
    fun loadBackImage(imageView: ImageView, backgroundId: Int, name: String) {
        Glide.with(imageView)
            .load("${serviceModule.baseUrl}$BACKGROUNDS_PATH/$backgroundId/$name.png")
            .into(imageView)
    }

    /** Loads the icon of sport [sportId]. */
    fun loadSportSvgServer(imageView: ImageView, sportId: Long) {
        Glide.with(imageView)
            .load("${serviceModule.baseUrl}$SPORTS_PATH/$sportId.svg")
            .into(imageView)
    }

    private companion object {
        const val BACKGROUNDS_PATH = "static/img/android/backgrounds"
        const val SPORTS_PATH = "static/img/android/sports"
    }
}
