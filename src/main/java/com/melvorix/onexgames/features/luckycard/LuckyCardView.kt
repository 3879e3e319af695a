package com.melvorix.onexgames.features.luckycard

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.luckycard.models.LuckyCardChoice
import com.melvorix.onexgames.features.luckycard.models.LuckyCardResponse

interface LuckyCardView : NewOneXBonusesView {

    fun enableChoice(enable: Boolean)

    /** The choice the bet is on; null clears it. */
    fun showSelectedChoice(choice: LuckyCardChoice?)

    /** The card drawn, opened; the round's result follows it. */
    fun showCard(luckyCardResponse: LuckyCardResponse)

    /** The choices in place of the bet, once a bet is placed ([visible]), or the bet again. */
    fun showChoiceView(visible: Boolean)
}
