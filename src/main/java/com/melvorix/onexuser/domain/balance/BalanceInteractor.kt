package com.melvorix.onexuser.domain.balance

import com.melvorix.onexuser.data.network.services.BalanceService
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.RefreshType
import io.reactivex.Single
import network.ServiceGenerator

class BalanceInteractor(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
) {

    private val updatedMoney = mutableMapOf<Long, Double>()

    /** The signed-in user's balances; [RefreshType.NOW] takes them from the server. */
    fun getBalances(refreshType: RefreshType): Single<List<Balance>> = when (refreshType) {
        RefreshType.NOW -> userPreferences
            .withToken { serviceGenerator.getService(BalanceService::class).getBalances(it) }
            .map { list ->
                list.map {
                    Balance(
                        id = it.id ?: 0L,
                        money = updatedMoney[it.id] ?: it.money ?: 0.0,
                        currencyId = it.currencyId ?: 0L,
                        currencySymbol = it.currencySymbol.orEmpty(),
                        currencyIsoCode = it.currencyIsoCode.orEmpty(),
                        name = it.name.orEmpty(),
                        primaryOrMulti = it.primaryOrMulti ?: true,
                        bonus = it.bonus ?: false,
                    )
                }
            }
            .doOnSuccess { lastBalances = it }
    }

    @Volatile
    private var lastBalances: List<Balance> = emptyList()

    @Volatile
    private var selectedBalanceId = 0L

    /** The balance chosen last, else the first one the server sent; loads them when none is known. */
    fun lastBalance(): Single<Balance> =
        (if (lastBalances.isEmpty()) getBalances(RefreshType.NOW) else Single.just(lastBalances))
            .map { list -> list.firstOrNull { it.id == selectedBalanceId } ?: list.first() }

    /** The id of the balance [lastBalance] gives, as far as the balances are known; else 0. */
    fun lastBalanceId(): Long =
        (lastBalances.firstOrNull { it.id == selectedBalanceId } ?: lastBalances.firstOrNull())?.id ?: 0L

    /** 0 while the user has chosen none. */
    fun getSelectedBalanceId(): Long = selectedBalanceId

    fun setSelectedBalanceId(id: Long) {
        selectedBalanceId = id
    }

    /** The balance with [balanceId], from the server. */
    fun getBalance(balanceId: Long): Single<Balance> =
        getBalances(RefreshType.NOW).map { list -> list.first { it.id == balanceId } }

    /**
     * Keeps [money] as what the account [balanceId] holds after a payment the server reported, for
     * the balances read later in the session until a bet is charged to it.
     */
    fun updateMoney(balanceId: Long, money: Double) {
        updatedMoney[balanceId] = money
        lastBalances = lastBalances.map { if (it.id == balanceId) it.copy(money = money) else it }
    }

    /**
     * A bet was charged to [balanceId]: its balances are read from the server again on next use.
     * [currencyId] names the charged currency.
     */
    fun updateUserBalance(balanceId: Long, currencyId: Long) {
        updatedMoney.remove(balanceId)
        lastBalances = emptyList()
    }
}
