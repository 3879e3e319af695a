/*
 * Loads the user's bonuses and lets one be refused. A refusal is chained with a balance refresh
 * and the removal of the stored history balance. Both remote calls go through UserManager.
 */
package org.melvorix.domain.bonuses.interactors

import settings.AppSettingsManager
import balancerepository.BalanceRepository
import balancerepository.ScreenBalanceRepository
import bonusmodels.Bonus
import bonusrepository.BonusesRepository
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.managers.UserManager
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Single

class BonusesInteractor(
    private val repository: BonusesRepository,
    private val balanceRepository: BalanceRepository,
    private val appSettingsManager: AppSettingsManager,
    private val screenBalanceRepository: ScreenBalanceRepository,
    private val userManager: UserManager

) {
    fun getBonuses(): Single<List<Bonus>> = userManager.secureRequestSingle { repository.getBonuses(it) }

    /**
     * Each step starts only after the previous one completes: the refusal request, a one-second
     * delay, the balance refresh, then the history reset. An error at any step skips the rest and
     * reaches the subscriber.
     */
    fun refuseBonus(id: Int): Completable {
        return repository.refuseBonus(id, appSettingsManager.getRefId(), appSettingsManager.getRefId())
            .delay(1, TimeUnit.SECONDS)
            .andThen(userManager.completableWithToken { balanceRepository.refreshBalances(it) })
            .andThen(Completable.fromAction { resetHistoryBalance() })
    }

    // Clears the stored history balance so it is reloaded after the bonus is refused.
    private fun resetHistoryBalance() {
        // The history balance is cleared only when one is stored.
        if (screenBalanceRepository.hasBalance(BalanceType.HISTORY)) {
            screenBalanceRepository.clearBalance(BalanceType.HISTORY)
        }
    }
}
