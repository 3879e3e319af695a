package com.melvorix.onexgames.features.junglesecret.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretAnimalChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretColorChoice

/** The animals to bet on, each with what it pays; the one tapped stays selected. */
class JungleSecretAnimalsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setAnimalsCharacteristics(animals: List<JungleSecretAnimalChoice>, onClick: (JungleSecretAnimalChoice) -> Unit) {
        removeAllViews()
        animals.forEach { choice ->
            addView(Button(context).apply {
                text = "${choice.animal.name} x${choice.factor}"
                setOnClickListener {
                    for (i in 0 until childCount) getChildAt(i).isSelected = false
                    isSelected = true
                    onClick(choice)
                }
            })
        }
    }
}

/** The colours that may be added to the bet, each with what it pays; they can be picked once an animal is. */
class JungleSecretColorsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setColorsCharacteristics(colors: List<JungleSecretColorChoice>, onClick: (JungleSecretColorChoice) -> Unit) {
        removeAllViews()
        colors.forEach { choice ->
            addView(Button(context).apply {
                text = "${choice.color.name} x${choice.factor}"
                isEnabled = false
                setOnClickListener {
                    for (i in 0 until childCount) getChildAt(i).isSelected = false
                    isSelected = true
                    onClick(choice)
                }
            })
        }
    }

    fun enableSelection() {
        for (i in 0 until childCount) getChildAt(i).isEnabled = true
    }
}
