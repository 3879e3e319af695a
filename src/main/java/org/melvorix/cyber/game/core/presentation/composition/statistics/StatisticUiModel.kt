/*
 * Holds the data and the view for the row that compares one player from each team. The view places
 * five children in a row, in this order: first picture, first figure, what is compared, second
 * figure, second picture. Each setter fills exactly one of them. Pictures go through the shared
 * load helper, so an empty address shows the placeholder without starting a request.
 */
package org.melvorix.cyber.game.core.presentation.composition.statistics

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import org.melvorix.cyber.game.core.presentation.composition.players.load

/** The two players compared between the teams' blocks, with what the comparison is of. */
data class StatisticUiModel(
    val firstPlayer: PlayerImageUiModel,
    val secondPlayer: PlayerImageUiModel,
    val firstPlayerStatistic: String,
    val secondPlayerStatistic: String,
    val statisticInfo: String,
)

/**
 * A player's picture address, together with the drawable shown until the picture loads or whenever
 * the address is empty.
 */
data class PlayerImageUiModel(
    val image: String,
    @DrawableRes val placeholder: Int,
)

/** Both players' pictures and figures, and in between what is compared. */
class CyberCompositionStatisticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Children are added in declaration order, which is their left-to-right order, since a
     * LinearLayout is horizontal unless told otherwise.
     */
    private val firstImage = ImageView(context).also(::addView)
    private val firstStatistic = TextView(context).also(::addView)
    private val info = TextView(context).also(::addView)
    private val secondStatistic = TextView(context).also(::addView)
    private val secondImage = ImageView(context).also(::addView)

    fun setFirstPlayerImage(image: String, placeholder: Int) = firstImage.load(image, placeholder)

    fun setSecondPlayerImage(image: String, placeholder: Int) = secondImage.load(image, placeholder)

    fun setFirstPlayerStatistic(text: String) {
        firstStatistic.text = text
    }

    fun setSecondPlayerStatistic(text: String) {
        secondStatistic.text = text
    }

    fun setStatisticInfo(text: String) {
        info.text = text
    }
}
