package com.melvorix.onexgames.features.wildfruits

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import fruits.WildFruitsGame

/** What the Wild fruits screen shows besides the old games' common parts, as its fragment implements it. */
interface WildFruitsView : NewOneXBonusesView {
    fun showStartScreen(show: Boolean)
    fun showProgress(show: Boolean)
    fun setGame(data: WildFruitsGame)
    fun showFinishDialog(totalScore: Float, playMore: Float, currencySymbol: String)
}
