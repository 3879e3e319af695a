/*
 * Builds one Glide request per call from the URL and the options, and reports how it ended through
 * the two callbacks.
 */
package imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import imageoptions.ImageOption

/** Loads pictures by URL into views, telling the caller how the load ended. */
object ImageLoadHelper {

    fun ImageView.loadImage(
        url: String,
        options: Array<ImageOption> = emptyArray(),
        onLoadSuccess: () -> Unit = {},
        onLoadFailed: () -> Unit = {},
    ) {
        var request = Glide.with(this).load(url)
        // Options are checked by membership, so order and repeats in the array change nothing; an
        // empty array loads the picture without cropping or fading.
        if (ImageOption.CropOption in options) request = request.centerCrop()
        if (ImageOption.FadeOption in options) request = request.transition(DrawableTransitionOptions.withCrossFade())
        // Both listener methods return false, which leaves Glide to finish the load into the view
        // itself; the callbacks only report the outcome.
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                onLoadSuccess()
                return false
            }
        }).into(this)
    }
}
