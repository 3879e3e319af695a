package com.melvorix.onexgames.features.rules.presenters

import com.melvorix.onexgames.features.rules.MenuRulesView
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import moxy.InjectViewState
import org.melvorix.core.presentation.models.RuleData
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * The rules of the game on screen. The rules text is the server's (by the game's id); the bet
 * limits the game was given go along, so the text can name them in the account's currency.
 */
@InjectViewState
class MenuRulesPresenter(errorHandler: ErrorHandler) : BasePresenter<MenuRulesView>(errorHandler) {

    private var rule: RuleData? = null

    fun setLimits(type: OneXGamesType, minValue: Float, maxValue: Float, currency: String) {
        rule = RuleData(
            type.gameId.toString(),
            mapOf(MIN_BET to minValue.toString(), MAX_BET to maxValue.toString(), CURRENCY to currency),
        )
    }

    /** Before the limits are known the game is not set up yet, so nothing opens. */
    fun openRules() {
        rule?.let(viewState::showRules)
    }

    private companion object {
        const val MIN_BET = "\$MIN_BET"
        const val MAX_BET = "\$MAX_BET"
        const val CURRENCY = "\$CURRENCY"
    }
}
