package com.melvorix.onexgames.features.getbonus.views.newyear

import android.widget.ImageView
import com.bumptech.glide.Glide
import managers.ImageLoader
import org.melvorix.client.R

/**
 * The gifts of the new year game by the id the server lays them out with: the picture kept in the
 * app, shown until (or unless) the server's own picture at [getFullUrl] has loaded.
 */
enum class GiftTypes(val id: Int, val drawable: Int, private val fileName: String) {
    GIFT(1, R.drawable.new_year_gift_gift, "gift"),
    LOLLIPOP(2, R.drawable.new_year_gift_lollipop, "lollipop"),
    ELEPHANT(3, R.drawable.new_year_gift_elephant, "elephant"),
    SOCK(4, R.drawable.new_year_gift_sock, "sock"),
    HORSE(5, R.drawable.new_year_gift_horse, "horse"),
    BEAR_LOLLIPOP(6, R.drawable.new_year_gift_bear_lollipop, "bear_lollipop"),
    CHRISTMAS_LOLLIPOP(7, R.drawable.new_year_gift_christmas_lollipop, "christmas_lollipop"),
    WOOD_MAN(8, R.drawable.new_year_gift_wood_man, "wood_man"),
    BEAR_BLUE(9, R.drawable.new_year_gift_bear_blue, "bear_blue"),
    WARRIOR(10, R.drawable.new_year_gift_warrior, "warrior"),
    BEAR_GIFT(11, R.drawable.new_year_gift_bear_gift, "bear_gift"),
    HAP_LOLLIPOP(12, R.drawable.new_year_gift_hap_lollipop, "hap_lollipop"),
    BEAR_WHITE(13, R.drawable.new_year_gift_bear_white, "bear_white"),
    TRAIN(14, R.drawable.new_year_gift_train, "train"),
    SWEET_BOX(15, R.drawable.new_year_gift_sweet_box, "sweet_box"),
    CAR(16, R.drawable.new_year_gift_car, "car"),
    ;

    /** The picture's path on the games' server. */
    fun getFullUrl(): String = "/static/img/android/games/getbonusnewyear/gifts/$fileName.webp"

    /** The server's picture of the gift in [imageView], the app's own while it loads or where there is none. */
    fun show(imageView: ImageView, imageLoader: ImageLoader?) {
        imageView.setImageResource(drawable)
        imageLoader ?: return
        Glide.with(imageView).load(imageLoader.baseUrl() + getFullUrl()).placeholder(drawable).error(drawable).into(imageView)
    }

    companion object {
        /** An id the app does not know is shown as the plain gift. */
        fun fromId(id: Int): GiftTypes = values().firstOrNull { it.id == id } ?: GIFT
    }
}
