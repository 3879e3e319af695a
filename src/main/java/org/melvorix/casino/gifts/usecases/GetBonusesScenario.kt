/*
 * Fetches the bonuses and free spins available to one account from the server and returns them as
 * a single list of items. invoke runs its work inside userManager.requestWithToken, which passes
 * in the token; the work builds two Rx requests, zips them, and invoke awaits the combined result.
 */
package org.melvorix.casino.gifts.usecases

import bonuses.Bonus
import com.melvorix.onexcore.BadDataRequestException
import com.melvorix.onexslots.features.promo.interactors.CasinoPromoInteractor
import com.melvorix.onexuser.domain.managers.UserManager
import freespins.FreeSpin
import kotlinx.coroutines.rx2.await
import models.BonusItem
import models.FreeSpinItem

class GetBonusesScenario(
    private val promoInteractor: CasinoPromoInteractor,
    private val userManager: UserManager
) {
    
    suspend operator fun invoke(currentAccountId: Long): List<org.melvorix.ui_common.viewcomponents.recycler.multiple.MultipleItem> {
        return userManager.requestWithToken({ token ->
            if (currentAccountId == 0L) {
                throw BadDataRequestException()
            } else {
                val bonuses = promoInteractor.getAvailableBonuses(token, currentAccountId)
                val freeSpins = promoInteractor.getAvailableFreeSpins(token, currentAccountId)
                // zipWith waits for both requests, so a failure in either one fails the whole
                // result; bonuses are placed before free spins.
                bonuses.zipWith(freeSpins, { lBonuses: List<Bonus>, lFreeSpins: List<FreeSpin> ->
                    mapBonuses(lBonuses) + mapFreeSpins(lFreeSpins)
                })
            }
        }).await()
    }
    
    private fun mapBonuses(list: List<Bonus>): List<BonusItem> {
        return list.map { mappers.toBonusItem(it) }
    }
    
    private fun mapFreeSpins(list: List<FreeSpin>): List<FreeSpinItem> {
        return list.map { mappers.toFreeSpinItem(it) }
    }
}
