package balancerepository

import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType

/** The balance each part of the app ([BalanceType]) has chosen, kept while the app runs. */
class ScreenBalanceRepository {

    private val balances = mutableMapOf<BalanceType, Balance>()

    fun hasBalance(type: BalanceType): Boolean = balances.containsKey(type)

    fun getBalance(type: BalanceType): Balance? = balances[type]

    fun saveBalance(type: BalanceType, balance: Balance) {
        balances[type] = balance
    }

    fun clearBalance(type: BalanceType) {
        balances.remove(type)
    }
}
