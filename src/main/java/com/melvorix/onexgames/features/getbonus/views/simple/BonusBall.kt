/*
 * A ball view that shows an image and a multiplier label. The coefficient is stored only as label
 * text: it is written with an "x" prefix and parsed back when read.
 */
package com.melvorix.onexgames.features.getbonus.views.simple

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.BonusBallBinding

class BonusBall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val separator = "x"

    /**
     * The layout is inflated and attached to this view on the first property access, without
     * locking, so access is expected on the UI thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        BonusBallBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var imageResource: Int
        get() = 0
        set(value) {
            binding.image.setImageResource(value)
        }

    /**
     * Setting 3 shows "x3", and reading strips the prefix and parses "3" back to 3. If the label
     * holds anything else, toInt throws NumberFormatException.
     */
    var bonusCoeff: Int
        get() = binding.text.text.toString().removePrefix(separator).toInt()
        @SuppressLint("SetTextI18n")
        set(value) {
            binding.text.text = "$separator$value"
        }

}
