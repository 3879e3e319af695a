package org.melvorix.domain.bonuses.interactors

import settings.AppSettingsManager
import balancerepository.BalanceRepository
import balancerepository.ScreenBalanceRepository
import bonusmodels.Bonus
import bonusrepository.BonusesRepository
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.managers.UserManager
import java.util.concurrent.TimeUnit
import n00.a_2
import n00.v_2

class BonusesInteractor(
    private val repository: BonusesRepository,
    private val balanceRepository: BalanceRepository,
    private val appSettingsManager: AppSettingsManager,
    private val screenBalanceRepository: ScreenBalanceRepository,
    private val userManager: UserManager

) {
    fun getBonuses(): v_2<List<Bonus>> = userManager.secureRequestSingle { repository.getBonuses(it) }

    /**
     * Refusal is chained with a balance refresh and a history balance reset, so balances shown
     * after a refused bonus are reloaded.
     */
    fun refuseBonus(id: Int): a_2 {
        return repository.refuseBonus(id, appSettingsManager.getRefId(), appSettingsManager.getRefId())
            .k(1, TimeUnit.SECONDS)
            .d(userManager.secureRequestCompletable { balanceRepository.refreshBalances(it) })
            .d(a_2.t { resetHistoryBalance() })
    }

    // Clears the stored history balance so it is reloaded after the bonus is refused.
    private fun resetHistoryBalance() {
        // The clear runs only when a history balance is stored; with none stored, the reset does
        // nothing.
        if (screenBalanceRepository.hasBalance(BalanceType.HISTORY)) {
            screenBalanceRepository.clearBalance(BalanceType.HISTORY)
        }
    }
}
