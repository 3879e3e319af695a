package com.melvorix.onexuser.domain.balance

import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.balance.model.RefreshType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The balance each screen ([BalanceType]) has chosen, kept for the session. A screen that chose
 * none gets the user's first balance; [observeBalance] tells of later choices.
 */
class ScreenBalanceInteractor(private val balanceInteractor: BalanceInteractor) {

    private val chosen = mutableMapOf<BalanceType, Balance>()
    private val changes = PublishSubject.create<Pair<BalanceType, Balance>>()

    fun getBalances(type: BalanceType): Single<List<Balance>> = balanceInteractor.getBalances(RefreshType.NOW)

    fun getBalance(type: BalanceType): Single<Balance> =
        chosen[type]?.let { Single.just(it) } ?: getBalances(type).map { it.first() }

    fun hasBalance(type: BalanceType): Boolean = chosen.containsKey(type)

    fun saveBalance(type: BalanceType, balance: Balance) {
        chosen[type] = balance
        changes.onNext(type to balance)
    }

    fun observeBalance(type: BalanceType): Observable<Balance> =
        changes.filter { it.first == type }.map { it.second }
}
