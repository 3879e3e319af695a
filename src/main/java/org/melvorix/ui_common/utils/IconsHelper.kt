package org.melvorix.ui_common.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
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

    fun getCurrencyIconUrl(currencyId: Long): String = "${serviceModule.baseUrl}$CURRENCIES_PATH/$currencyId.svg"

    /**
     * Loads the picture at [url] and hands it to [onLoaded], or null when it cannot be had;
     * [placeHolder] shows meanwhile.
     */
    fun loadSvgServer(ivIcon: ImageView, url: String, @DrawableRes placeHolder: Int, onLoaded: (Drawable?) -> Unit) {
        ivIcon.setImageResource(placeHolder)
        Glide.with(ivIcon).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = onLoaded(resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = onLoaded(null)
            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    /** Loads the icon of sport [sportId]. */
    fun loadSportSvgServer(imageView: ImageView, sportId: Long) {
        Glide.with(imageView)
            .load("${serviceModule.baseUrl}$SPORTS_PATH/$sportId.svg")
            .into(imageView)
    }

    /** Loads the background of game [gameId] of sport [sportId]. */
    fun loadSportGameBackground(imageView: ImageView, sportId: Long, gameId: Long) {
        Glide.with(imageView)
            .load("${serviceModule.baseUrl}$GAME_BACKGROUNDS_PATH/$sportId/$gameId.png")
            .into(imageView)
    }

    /** Loads the flag of the country with ISO code [countryCode]. */
    fun loadPlayerCountryLogo(imageView: ImageView, countryCode: String) {
        Glide.with(imageView)
            .load("${serviceModule.baseUrl}$FLAGS_PATH/$countryCode.svg")
            .into(imageView)
    }

    private companion object {
        const val BACKGROUNDS_PATH = "static/img/android/backgrounds"
        const val CURRENCIES_PATH = "static/img/android/currencies"
        const val SPORTS_PATH = "static/img/android/sports"
        const val GAME_BACKGROUNDS_PATH = "static/img/android/games_backgrounds"
        const val FLAGS_PATH = "static/img/android/flags"
    }
}
