package uj1

import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.melvorix.domain.betting.interactors.BetSettingsInteractor

/** The quick bet of a game screen: the balance chosen last and the stake the user kept for its currency. */
class GameScreenQuickBetProvider(
    private val balanceInteractor: BalanceInteractor,
    private val betSettingsInteractor: BetSettingsInteractor,
) {

    suspend operator fun invoke(): QuickBet {
        val balance = withContext(Dispatchers.IO) { balanceInteractor.lastBalance().await() }
        return QuickBet(balance, betSettingsInteractor.getQuickBetValue(balance.currencyId))
    }

    class QuickBet(val balance: Balance, val sum: Double)
}
