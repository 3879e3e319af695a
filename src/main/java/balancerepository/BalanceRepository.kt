package balancerepository

import com.melvorix.onexuser.data.network.services.BalanceService
import io.reactivex.Completable
import network.ServiceGenerator

class BalanceRepository(private val serviceGenerator: ServiceGenerator) {

    /** Asks the server for the balances again, so a change made elsewhere (a refused bonus) shows. */
    fun refreshBalances(authorization: String): Completable =
        serviceGenerator.getService<BalanceService>().getBalances(authorization).ignoreElement()
}
