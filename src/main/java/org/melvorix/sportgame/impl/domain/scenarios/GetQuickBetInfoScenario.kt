/*
 * Builds a QuickBetInfo from the game screen's quick bet, fetching the currency for the bet's
 * balance on the IO dispatcher and bundling it with that balance and the bet sum.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import currencies.UserCurrencyInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import oj1.QuickBetInfo
import uj1.GameScreenQuickBetProvider

class GetQuickBetInfoScenario(
    private val gameScreenQuickBetProvider: GameScreenQuickBetProvider,
    private val currencyRepository: UserCurrencyInteractor
) {
    suspend operator fun invoke(): QuickBetInfo {
        val quickBet = gameScreenQuickBetProvider.invoke()
        // The Rx currency lookup is awaited on IO, and any error it raises propagates out of
        // invoke.
        val currency = withContext(Dispatchers.IO) {
            currencyRepository.getCurrency(quickBet.balance.currencyId).await()
        }
        return QuickBetInfo(quickBet.balance, quickBet.sum, currency)
    }
}
