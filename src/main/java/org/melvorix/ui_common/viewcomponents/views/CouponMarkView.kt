package org.melvorix.ui_common.viewcomponents.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import colors.ColorResolver

/**
 * The dot on a bet that is in the coupon: a filled inner circle ringed by an outer border, both
 * coloured from theme attributes so the mark follows the theme of the row it sits on.
 */
class CouponMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val internalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val externalPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setInternalBorderColorByAttr(@AttrRes attr: Int) {
        internalPaint.color = ColorResolver.getAttrColor(context, attr)
        invalidate()
    }

    fun setExternalBorderColorByAttr(@AttrRes attr: Int) {
        externalPaint.color = ColorResolver.getAttrColor(context, attr)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, externalPaint)
        canvas.drawCircle(width / 2f, height / 2f, radius * 0.7f, internalPaint)
    }
}
