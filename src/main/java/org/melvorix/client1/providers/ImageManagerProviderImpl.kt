/*
 * Loads a picture by URL into a view with Glide, using one placeholder both while loading and when
 * the load fails.
 */
package org.melvorix.client1.providers

import android.widget.ImageView
import com.bumptech.glide.Glide
import org.melvorix.ui_common.providers.ImageManagerProvider

class ImageManagerProviderImpl : ImageManagerProvider {

    override fun load(imageView: ImageView, url: String, placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
