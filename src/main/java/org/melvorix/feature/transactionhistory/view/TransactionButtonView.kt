/*
 * A pay-in or pay-out action button: an inflated layout with an icon and a title, styled from the
 * integer type. type comes from XML attributes in init. applyType turns it into an icon, a tinted
 * circle, a label and a text color. onFinishInflate runs applyType after XML inflation, and
 * setEnabledState runs it too, or else applies a muted disabled look.
 */
package org.melvorix.feature.transactionhistory.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import colors.ColorResolver
import databinding.TransactionButtonBinding
import androidx.appcompat.content.res.AppCompatResources
import res.AttrRes
import res.DrawableRes
import res.StringRes
import res.StyleableRes

class TransactionButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Created and attached to this layout before init runs, because property initializers and init
     * blocks execute in declaration order.
     */
    private val binding: TransactionButtonBinding = TransactionButtonBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Only 0 and 1 match a branch in applyType, and any other value leaves the view unchanged. A
     * new value shows only after applyType runs.
     */
    var type = 0

    init {
        // Without attrs, as when the view is built in code with only a context, type stays 0, the
        // pay-in style.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableRes.TransactionButtonView)
            type = array.getInt(StyleableRes.TransactionButtonView_type_button, 0)
            array.recycle()
        }
    }

    /**
     * Tints the icon's background, which is the white circle set by applyType, and leaves the icon
     * image itself untouched.
     */
    private fun setBackgroundTint(color: Int) {
        ViewCompat.setBackgroundTintList(
            binding.icon,
            ColorStateList.valueOf(color)
        )
    }

    @SuppressLint("ResourceType")
    fun applyType() {
        when (type) {
            TYPE_PAY_IN -> {
                val iconColor = ColorResolver.getAttrColor(context, AttrRes.callToActionBg)
                binding.icon.setImageResource(DrawableRes.ic_plus_simple)
                binding.icon.background = AppCompatResources.getDrawable(context, DrawableRes.white_circle)
                setBackgroundTint(iconColor)
                binding.title.text = context.getString(StringRes.top_up)
                binding.title.setTextColor(ColorStateList.valueOf(iconColor))
            }

            TYPE_PAY_OUT -> {
                val iconColor = ColorResolver.getAttrColor(context, AttrRes.primaryColor)
                binding.icon.setImageResource(DrawableRes.ic_minus)
                binding.icon.background = AppCompatResources.getDrawable(context, DrawableRes.white_circle)
                setBackgroundTint(iconColor)
                binding.title.text = context.getString(StringRes.withdraw_money)
                binding.title.setTextColor(ColorStateList.valueOf(iconColor))
            }
        }
    }

    /**
     * Keeps the icon and title text from the last applyType and only recolors the circle and the
     * title.
     */
    fun applyDisabledStyle() {
        ColorResolver.getAttrColor(context, AttrRes.textColorSecondary50).let {
            setBackgroundTint(it)
            binding.title.setTextColor(ColorStateList.valueOf(it))
        }
    }

    /**
     * Android calls this only after inflating the view from XML; a view built in code needs
     * applyType or setEnabledState called on it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        applyType()
    }

    fun setEnabledState(enabled: Boolean) {
        isEnabled = enabled
        if (enabled) applyType() else applyDisabledStyle()
    }

    companion object {
        private const val TYPE_PAY_IN = 0
        private const val TYPE_PAY_OUT = 1
    }
}
