package com.melvorix.onexgames.features.junglesecret

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretAnimalChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretColorChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameResult
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum
import org.melvorix.junglesecrets.domain.models.JungleSecretColorTypeEnum

/**
 * What the Jungle Secret presenter tells its screen: the animals and colours to bet on, the
 * roulette's result, the bonus field, and the win or the loss with what may follow.
 */
interface JungleSecretView : NewOneXBonusesView {
    fun showProgress(show: Boolean)
    fun showCharacteristics(animals: List<JungleSecretAnimalChoice>, colors: List<JungleSecretColorChoice>)
    fun showActiveGame()
    fun setBonus(active: Boolean)

    /** The win and loss screens are put away: a round or the bonus field takes the screen. */
    fun hideBetView()
    fun resetView()
    fun clearGameField()
    fun showResult(
        result: JungleSecretGameResult, animal: JungleSecretAnimalTypeEnum, color: JungleSecretColorTypeEnum, factor: String,
    )
    fun showGameField(winType: JungleSecretAnimalTypeEnum, field: List<List<JungleSecretAnimalTypeEnum>>)
    fun updateBonusField(added: List<List<JungleSecretAnimalTypeEnum>>)
    fun setActionButtonsVisible(visible: Boolean)

    /** The win ([sumWin]); with [repeat] the bonus field is offered to play for [bonusWinSum]. */
    fun showWinDialog(sumWin: String, bonusWinSum: String, repeat: Boolean, currencySymbol: String)
    fun showLoseDialog(sum: Float, currencySymbol: String)
}
