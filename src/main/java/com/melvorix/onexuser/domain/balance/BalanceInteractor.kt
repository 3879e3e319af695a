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

    /** The signed-in user's balances; [RefreshType.NOW] takes them from the server. */
    fun getBalances(refreshType: RefreshType): Single<List<Balance>> = when (refreshType) {
        RefreshType.NOW -> userPreferences
            .withToken { serviceGenerator.getService(BalanceService::class).getBalances(it) }
            .map { list ->
                list.map {
                    Balance(
                        id = it.id ?: 0L,
                        money = it.money ?: 0.0,
                        currencyId = it.currencyId ?: 0L,
                        currencySymbol = it.currencySymbol.orEmpty(),
                        currencyIsoCode = it.currencyIsoCode.orEmpty(),
                    )
                }
            }
    }
}
