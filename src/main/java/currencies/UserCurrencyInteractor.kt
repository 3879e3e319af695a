/*
 * Looks up the symbol of one currency among the user's balances and passes the id unchanged into a
 * small model.
 */
package currencies

import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.RefreshType
import io.reactivex.Single

/** A currency of the user's balances. */
class UserCurrencyInteractor(private val balanceInteractor: BalanceInteractor) {

    /**
     * Asks for the balances with RefreshType.NOW and takes the first balance in that currency.
     * With no such balance the symbol is empty, not an error, so the model still carries the
     * requested id.
     */
    fun getCurrency(currencyId: Long): Single<CurrencyModel> =
        balanceInteractor.getBalances(RefreshType.NOW).map { balances ->
            CurrencyModel(currencyId, balances.firstOrNull { it.currencyId == currencyId }?.currencySymbol.orEmpty())
        }
}

class CurrencyModel(val id: Long, val symbol: String)
