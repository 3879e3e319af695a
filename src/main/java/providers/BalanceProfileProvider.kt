package providers

import io.reactivex.Single

/** Whether the balance [balanceId] is a real one (true), whose money may be paid in and out, or a bonus one. */
fun interface BalanceProfileProvider {

    fun getBalanceProfile(balanceId: Long): Single<Boolean>
}
