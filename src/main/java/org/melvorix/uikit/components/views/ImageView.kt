/*
 * The view sends every image load through a lazily built ImageLoadHelper and calls onLoading
 * before each request. Each load chains the caller's callbacks ahead of the view's internal ones
 * with ||, so an internal callback runs only when the caller's returns false.
 */
package org.melvorix.uikit.components.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.GlideException
import org.melvorix.uikit.utils.ImageLoadHelper

class ImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val loadHelper: ImageLoadHelper by lazy { ImageLoadHelper(this) }

    /**
     * This initializer runs before the init block, so the helper is first created here and a() is
     * called before b() receives the attributes.
     */
    val placeholder: Drawable? = loadHelper.a()

    internal var onLoading: () -> Unit = {}

    internal var onLoaded: (drawable: Drawable) -> Boolean = { false }

    internal var onError: (exception: GlideException?) -> Boolean = { false }

    /**
     * Property initializers have already run, so the helper exists when b() is called.
     */
    init {
        loadHelper.b(attrs, defStyleAttr)
    }

    fun loadFromUrl(
        url: String,
        uiKitRoundCornerTransformation: Int,
        onLoaded: (drawable: Drawable) -> Boolean = { false },
        onError: (exception: GlideException?) -> Boolean = { false },
    ) {
        onLoading()
        loadHelper.c(url, uiKitRoundCornerTransformation, onLoaded = {
            onLoaded(it) || this.onLoaded(it)
        }, onError = {
            onError(it) || this.onError(it)
        })
    }

    /**
     * The default placeholder is the value read at construction; setPlaceholder does not change
     * this val.
     */
    fun loadFromUrl(
        url: String,
        placeholder: Drawable? = this.placeholder,
        onLoaded: (drawable: Drawable) -> Boolean = { false },
        onError: (exception: GlideException?) -> Boolean = { false },
    ) {
        onLoading()
        loadHelper.d(url, placeholder, onLoaded = { onLoaded(it) || this.onLoaded(it) }, onError = {
            onError(it) || this.onError(it)
        })
    }

    fun setPlaceholder(placeholder: Drawable?) {
        loadHelper.f(placeholder)
    }

}
