package org.melvorix.client1.providers

import android.content.Context
import android.widget.ImageView
import imageloader.ImageLoader
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/** The cyber screens' pictures load as the app's others do. */
class CyberImageLoaderImpl(private val imageUtilitiesProvider: ImageUtilitiesProvider) : ImageLoader {

    override fun load(context: Context, imageView: ImageView, url: String) = imageUtilitiesProvider.loadImage(imageView, url)
}
