/*
 * Builds list items from the bonuses and free spins already held locally, filtered by the chip
 * type passed in. The single suspend invoke awaits the interactor's Rx sources, and two private
 * helpers map each element one to one through the mappers calls.
 */
package org.melvorix.casino.gifts.usecases

import bonuses.Bonus
import com.drarorix.slot.gifts.common.presentation.GiftsChipType
import com.melvorix.onexslots.features.promo.interactors.CasinoPromoInteractor
import freespins.FreeSpin
import kotlinx.coroutines.rx2.await
import models.BonusItem
import models.FreeSpinItem

class GetBonusesByTypeScenario(private val promoInteractor: CasinoPromoInteractor) {
    
    suspend operator fun invoke(type: GiftsChipType): List<org.melvorix.ui_common.viewcomponents.recycler.multiple.MultipleItem> {
        // The when is an expression, so it must cover every chip type, and a new type will not
        // compile here until it gets a branch.
        return when (type) {
            GiftsChipType.ALL -> {
                // The two sources are awaited one after another, not in parallel.
                val localBonuses = promoInteractor.getLocalAvailableBonuses().await()
                val localFreeSpins = promoInteractor.getLocalAvailableFreeSpins().await()
                
                // Bonuses always come first: 2 bonuses and 3 free spins give 5 items, with the
                // bonuses at indexes 0 and 1.
                mapBonuses(localBonuses) + mapFreeSpins(localFreeSpins)
            }
            GiftsChipType.BONUSES -> {
                val localBonuses = promoInteractor.getLocalAvailableBonuses().await()
                mapBonuses(localBonuses)
            }
            GiftsChipType.FREE_SPINS -> {
                val localFreeSpins = promoInteractor.getLocalAvailableFreeSpins().await()
                mapFreeSpins(localFreeSpins)
            }
        }
    }
    
    private fun mapBonuses(list: List<Bonus>): List<BonusItem> {
        return list.map { mappers.toBonusItem(it) }
    }
    
    private fun mapFreeSpins(list: List<FreeSpin>): List<FreeSpinItem> {
        return list.map { mappers.toFreeSpinItem(it) }
    }
}
