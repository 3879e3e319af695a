/*
 * Records the lucky card commands in the view state, on top of NewOneXBonusesViewState. Each
 * command goes through kept or once under a tag named after its method, and showCard is the only
 * one that uses once.
 */
package com.melvorix.onexgames.features.luckycard

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.luckycard.models.LuckyCardChoice
import com.melvorix.onexgames.features.luckycard.models.LuckyCardResponse

class `LuckyCardView$$State` : NewOneXBonusesViewState<LuckyCardView>(), LuckyCardView {
    override fun enableChoice(enable: Boolean) = kept("enableChoice") { it.enableChoice(enable) }
    override fun showSelectedChoice(choice: LuckyCardChoice?) = kept("showSelectedChoice") { it.showSelectedChoice(choice) }
    override fun showCard(luckyCardResponse: LuckyCardResponse) = once("showCard") { it.showCard(luckyCardResponse) }
    override fun showChoiceView(visible: Boolean) = kept("showChoiceView") { it.showChoiceView(visible) }
}
