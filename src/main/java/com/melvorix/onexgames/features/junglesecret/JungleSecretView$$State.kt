/*
 * Puts each JungleSecretView command through kept or once, keyed by its method name, with a lambda
 * that makes the same call on a view. Four commands go through once: showResult, updateBonusField
 * and the win and lose dialogs. The other nine, such as progress, the characteristics, the game
 * field and the action buttons, go through kept.
 */
package com.melvorix.onexgames.features.junglesecret

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretAnimalChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretColorChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameResult
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum
import org.melvorix.junglesecrets.domain.models.JungleSecretColorTypeEnum

/** Moxy's view state for [JungleSecretView]. */
class `JungleSecretView$$State` : NewOneXBonusesViewState<JungleSecretView>(), JungleSecretView {
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun showCharacteristics(animals: List<JungleSecretAnimalChoice>, colors: List<JungleSecretColorChoice>) =
        kept("showCharacteristics") { it.showCharacteristics(animals, colors) }
    override fun showActiveGame() = kept("showActiveGame") { it.showActiveGame() }
    override fun setBonus(active: Boolean) = kept("setBonus") { it.setBonus(active) }
    override fun hideBetView() = kept("hideBetView") { it.hideBetView() }
    override fun resetView() = kept("resetView") { it.resetView() }
    override fun clearGameField() = kept("clearGameField") { it.clearGameField() }
    override fun showResult(
        result: JungleSecretGameResult, animal: JungleSecretAnimalTypeEnum, color: JungleSecretColorTypeEnum, factor: String,
    ) = once("showResult") { it.showResult(result, animal, color, factor) }
    /**
     * One kept key covers every showGameField call whatever its arguments, since the key is the
     * method name alone.
     */
    override fun showGameField(winType: JungleSecretAnimalTypeEnum, field: List<List<JungleSecretAnimalTypeEnum>>) =
        kept("showGameField") { it.showGameField(winType, field) }
    /**
     * Bonus field updates go through once, unlike showGameField, which goes through kept.
     */
    override fun updateBonusField(added: List<List<JungleSecretAnimalTypeEnum>>) =
        once("updateBonusField") { it.updateBonusField(added) }
    override fun setActionButtonsVisible(visible: Boolean) = kept("setActionButtonsVisible") { it.setActionButtonsVisible(visible) }
    /**
     * The lambda captures the sums, the flag and the currency symbol as they were passed at the
     * call.
     */
    override fun showWinDialog(sumWin: String, bonusWinSum: String, repeat: Boolean, currencySymbol: String) =
        once("showWinDialog") { it.showWinDialog(sumWin, bonusWinSum, repeat, currencySymbol) }
    override fun showLoseDialog(sum: Float, currencySymbol: String) = once("showLoseDialog") { it.showLoseDialog(sum, currencySymbol) }
}
