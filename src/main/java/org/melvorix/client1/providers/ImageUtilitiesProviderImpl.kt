/*
 * Loads a URL into a view with Glide. A placeholder of 0 means no resource and is not set, and no
 * error image is given.
 */
package org.melvorix.client1.providers

import android.widget.ImageView
import com.bumptech.glide.Glide
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

class ImageUtilitiesProviderImpl : ImageUtilitiesProvider {

    override fun loadImage(imageView: ImageView, imageUrl: String, placeholder: Int) {
        val request = Glide.with(imageView).load(imageUrl)
        (if (placeholder != 0) request.placeholder(placeholder) else request).into(imageView)
    }
}
