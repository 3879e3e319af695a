package com.drarorix.gamesui.di

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Loads a game's picture as a bitmap, for what is not a view (a home-screen shortcut's icon). */
class GamesImageLoader {
    fun load(context: Context, url: String): RequestBuilder<Bitmap> = Glide.with(context).asBitmap().load(url)
}
