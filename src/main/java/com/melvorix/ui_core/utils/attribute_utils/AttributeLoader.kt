package com.melvorix.ui_core.utils.attribute_utils

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.StyleableRes
import java.io.Closeable

/**
 * Reads a custom view's XML attributes in one chain; each value is handed on only where the
 * layout sets the attribute, or where a default is given. Closing recycles the attributes.
 */
class AttributeLoader(
    context: Context,
    attrs: AttributeSet,
    @StyleableRes styleable: IntArray,
) : Closeable {

    private val array: TypedArray = context.obtainStyledAttributes(attrs, styleable)

    fun getResourceId(@StyleableRes index: Int, onValue: (Int) -> Unit): AttributeLoader = apply {
        if (array.hasValue(index)) onValue(array.getResourceId(index, 0))
    }

    fun getBoolean(@StyleableRes index: Int, onValue: (Boolean) -> Unit): AttributeLoader = apply {
        if (array.hasValue(index)) onValue(array.getBoolean(index, false))
    }

    fun getColor(@StyleableRes index: Int, default: Int, onValue: (Int) -> Unit): AttributeLoader = apply {
        onValue(array.getColor(index, default))
    }

    fun getDimension(@StyleableRes index: Int, default: Float, onValue: (Float) -> Unit): AttributeLoader = apply {
        onValue(array.getDimension(index, default))
    }

    fun getInt(@StyleableRes index: Int, default: Int, onValue: (Int) -> Unit): AttributeLoader = apply {
        onValue(array.getInt(index, default))
    }

    fun getFloat(@StyleableRes index: Int, default: Float, onValue: (Float) -> Unit): AttributeLoader = apply {
        onValue(array.getFloat(index, default))
    }

    override fun close() = array.recycle()
}
