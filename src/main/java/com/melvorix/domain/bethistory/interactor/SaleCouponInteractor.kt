/*
 * Sends authenticated coupon-sale requests (sale sum lookup, sale, order deletion), each wrapped
 * in UserManager.secureRequestUserId so the repository receives a token and user id. It also
 * passes history selection updates on to the bet history repository. saleCoupon and deleteOrder
 * first read the HISTORY screen balance so the request can carry that balance's id. Only
 * saleCoupon writes a returned balance back locally.
 */
package com.melvorix.domain.bethistory.interactor

import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.SaleData
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.managers.UserManager
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import pf.SaleResponse
import repositories.BetHistoryRepository
import repositories.CouponRepository

class SaleCouponInteractor(
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val balanceInteractor: BalanceInteractor,
    private val repository: CouponRepository,
    private val betHistoryRepository: BetHistoryRepository,
    private val userManager: UserManager
) {

    /**
     * The repository result comes out of secureRequestUserId as a single, so the returned
     * Observable emits exactly one SaleData or an error.
     */
    fun getSaleBetSum(betId: String): Observable<SaleData> {
        return userManager.secureRequestUserId { token, userId ->
            repository.getSaleBetSum(token, betId, userId)
        }.toObservable().map {
            SaleData(it)
        }
    }

    fun saleCoupon(betId: String, remainingSum: Double, sellSum: Double, autoSaleSum: Double): Observable<SaleResponse> {
        // timer emits once after DELAY milliseconds, and switchMap then starts the request chain,
        // so subscribers receive one SaleResponse or an error.
        return Observable.timer(DELAY, TimeUnit.MILLISECONDS)
                .switchMap {
                    userManager.secureRequestUserId { token, userId ->
                        screenBalanceInteractor
                                .getBalance(BalanceType.HISTORY)
                                .flatMap { currentBalance ->
                                    repository.saleCoupon(token, userId, betId, remainingSum, sellSum, autoSaleSum, currentBalance.id)
                                            .doOnSuccess { response ->
                                                // Without auto-sale the returned amount is written to the history balance at once
                                                if (autoSaleSum <= 0) {
                                                    balanceInteractor.updateMoney(currentBalance.id, response.balance)
                                                    // copy keeps every other field of the fetched
                                                    // balance and replaces only money, so the saved
                                                    // HISTORY screen balance matches what updateMoney
                                                    // just stored; for example, autoSaleSum 0.0 takes
                                                    // this path, while 5.0 skips it.
                                                    val newBalance = currentBalance.copy(money = response.balance)
                                                    screenBalanceInteractor.saveBalance(BalanceType.HISTORY, newBalance)
                                                }
                                            }
                                }
                    }.toObservable()
                }
    }

    /**
     * Cancels an order by betId using the current HISTORY balance id; unlike saleCoupon, it leaves
     * the local balances unchanged.
     */
    fun deleteOrder(betId: String): Observable<SaleResponse> {
        return userManager.secureRequestUserId { token, userId ->
            screenBalanceInteractor
                    .getBalance(BalanceType.HISTORY)
                    .flatMap { currentBalance ->
                        repository.deleteOrder(
                                token,
                                userId,
                                currentBalance.id,
                                betId
                        )
                    }

        }.toObservable()
    }

    fun updateHistoryItem(allComplete: Boolean, historyItem: HistoryItem) {
        betHistoryRepository.updateSelection(allComplete, historyItem)
    }

    companion object {
        /**
         * Wait in milliseconds before saleCoupon sends its request.
         */
        private const val DELAY = 1L
    }
}
