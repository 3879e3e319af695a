package com.melvorix.onexgames.features.junglesecret.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** An animal or colour bet on, with what it pays; its picture and factor are the layout's children. */
class JungleSecretElementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setSelectedCoef() {
        isSelected = true
    }
}
