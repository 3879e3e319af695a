package com.melvorix.onexuser.domain.balance

import balancerepository.ScreenBalanceRepository
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.balance.model.RefreshType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The balance each screen ([BalanceType]) has chosen, kept in the [repository] for the session. A
 * screen that chose none is given the user's first balance, which then counts as its choice;
 * [observeBalance] tells the choice there is, then each later one.
 */
class ScreenBalanceInteractor(
    private val balanceInteractor: BalanceInteractor,
    private val repository: ScreenBalanceRepository,
) {

    private val changes = PublishSubject.create<Pair<BalanceType, Balance>>()

    fun getBalances(type: BalanceType): Single<List<Balance>> = balanceInteractor.getBalances(RefreshType.NOW)

    fun getBalance(type: BalanceType): Single<Balance> =
        repository.getBalance(type)?.let { Single.just(it) }
            ?: getBalances(type).map { it.first() }.doOnSuccess { saveBalance(type, it) }

    fun hasBalance(type: BalanceType): Boolean = repository.hasBalance(type)

    fun saveBalance(type: BalanceType, balance: Balance) {
        repository.saveBalance(type, balance)
        changes.onNext(type to balance)
    }

    fun observeBalance(type: BalanceType): Observable<Balance> =
        Observable.defer {
            val chosen = repository.getBalance(type)
            val later = changes.filter { it.first == type }.map { it.second }
            if (chosen != null) later.startWith(chosen) else later
        }
}
