package imageloader

import android.content.Context
import android.widget.ImageView

/** Loads a picture by URL into a view of the cyber game screens. */
interface ImageLoader {
    fun load(context: Context, imageView: ImageView, url: String)
}
