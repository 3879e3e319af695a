/*
 * Extends Material's ShapeableImageView so an image can be loaded from a URL through an
 * ImageLoadHelper, to which each method here delegates. Construction reads the placeholder first,
 * then passes the XML attributes and style to the helper. loadFromUrl fires onLoading, then
 * combines per-call and view-wide result callbacks.
 */
package org.melvorix.uikit.components.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.load.engine.GlideException
import org.melvorix.uikit.utils.ImageLoadHelper

open class ShapeableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.google.android.material.imageview.ShapeableImageView(context, attrs, defStyle) {

    private val loadHelper: ImageLoadHelper by lazy {
        ImageLoadHelper(this)
    }

    /**
     * Read during construction, before the init block passes the attributes to the helper. It is
     * the default placeholder for loadFromUrl.
     */
    val placeholder: Drawable? = loadHelper.a()

    internal var onLoading: () -> Unit = {}
    internal var onLoaded: (drawable: Drawable) -> Boolean = {false}
    internal var onError: (error: GlideException?) -> Boolean = {false}

    init {
        loadHelper.b(attrs, defStyle)
    }

    fun loadFromUrl(
        url: String,
        placeholder: Drawable? = this.placeholder,
        onLoaded: (drawable: Drawable) -> Boolean = {false},
        onError: (error: GlideException?) -> Boolean = {false}
    ) {
        // Runs at the start of every call, before the helper is asked to load, whatever the
        // outcome.
        onLoading()
        // The view-wide callbacks run only when the per-call ones return false
        loadHelper.d(url, placeholder, { drawable ->
            onLoaded(drawable) || this.onLoaded(drawable)
        }, {
            onError(it) || this.onError(it)
        })
    }

    open fun setPlaceholder(newPlaceHolder: Drawable?) {
        loadHelper.f(newPlaceHolder)
    }

}
