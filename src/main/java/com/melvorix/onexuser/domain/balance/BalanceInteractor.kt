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
                    )
                }
            }
    }

    /** The balance with [balanceId], from the server. */
    fun getBalance(balanceId: Long): Single<Balance> =
        getBalances(RefreshType.NOW).map { list -> list.first { it.id == balanceId } }

    /**
     * Keeps [money] as what the account [balanceId] holds after a payment the server reported, for
     * the balances read later in the session.
     */
    fun updateMoney(balanceId: Long, money: Double) {
        updatedMoney[balanceId] = money
    }
}
