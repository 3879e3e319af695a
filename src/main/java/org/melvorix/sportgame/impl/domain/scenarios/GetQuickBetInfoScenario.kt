package org.melvorix.sportgame.impl.domain.scenarios

import com.melvorix.onexuser.domain.repositories.CurrencyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import oj1.QuickBetInfo
import uj1.GameScreenQuickBetProvider

class GetQuickBetInfoScenario(
    private val gameScreenQuickBetProvider: GameScreenQuickBetProvider,
    private val currencyRepository: CurrencyRepository
) {
    suspend operator fun invoke(): QuickBetInfo {
        val quickBet = gameScreenQuickBetProvider.invoke()
        // The currency lookup is an Rx call awaited on the IO dispatcher, keyed by the quick bet
        // balance's currency id.
        val currency = withContext(Dispatchers.IO) {
            currencyRepository.getCurrencyById(quickBet.balance.currencyId).await()
        }
        return QuickBetInfo(quickBet.balance, quickBet.sum, currency)
    }
}
