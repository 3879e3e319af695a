package providers

import io.reactivex.Completable

/** Follows a bet's result by push, for the user of [token] and the account [balanceId]. */
fun interface BetHistoryDependenciesProvider {
    fun subscribeOnResultBet(token: String, balanceId: Long, betId: Long): Completable
}
