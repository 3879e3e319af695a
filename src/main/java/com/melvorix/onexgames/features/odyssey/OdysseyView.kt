package com.melvorix.onexgames.features.odyssey

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.odyssey.presenters.OdysseyPresenter
import io.OdysseyGame.CoefficientsData

/** What the Odyssey presenter tells its screen: the bet, the crystals' field and the round's result. */
interface OdysseyView : NewOneXBonusesView {
    fun showProgress(show: Boolean)

    fun showBetView(visible: Boolean)

    fun showResultView(visible: Boolean)

    /** The crystals can be picked, or not while a move is on its way or the round is over. */
    fun enableControls(enabled: Boolean)

    fun updateField(data: CoefficientsData)

    /** The round's result, in the account's currency; [canPlayAgain] offers the same bet again. */
    fun showGameResult(result: OdysseyPresenter.BetResult2, currencySymbol: String, canPlayAgain: Boolean)
}
