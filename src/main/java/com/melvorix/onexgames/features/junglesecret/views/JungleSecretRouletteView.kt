package com.melvorix.onexgames.features.junglesecret.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum
import org.melvorix.junglesecrets.domain.models.JungleSecretColorTypeEnum

/**
 * The roulette: it comes to rest on the animal (and, for a bet with a colour, the colour) the
 * server drew, then [onStop] runs. The wheel's pictures are not in the checkout, so it names them.
 */
class JungleSecretRouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    fun startSpin(withColor: Boolean, animal: JungleSecretAnimalTypeEnum, color: JungleSecretColorTypeEnum, onStop: () -> Unit) {
        text = if (withColor) "${animal.name} ${color.name}" else animal.name
        post { onStop() }
    }
}
