/*
 * Keeps the toto session state in the repository and reads it back for display, limits and bets.
 * Settings give the language and group for the list of types, and the last balance gives the
 * currency for loading a model. The chosen outcomes are a map from game id to a set of outcomes,
 * shared through the repository. The variant count, max payout and both bet calls read that map
 * together with the stored model and type. The model and type should be stored before outcomes are
 * generated or a bet is sent.
 */
package org.melvorix.domain.toto

import settings.AppSettingsManager
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.managers.UserManager
import java.math.BigDecimal
import io.reactivex.Observable
import io.reactivex.Single
import models.BetResult
import models.SearchQueryHandler
import org.melvorix.domain.toto.model.Outcomes
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.domain.toto.model.accurate.TotoAccurateScore.AccurateTotoType
import adapters.OutcomeAdapters
import repositories.TotoRepository
import repositories.TotoTypesRepository

class TotoInteractor(
    private val userManager: UserManager,
    private val appSettingsManager: AppSettingsManager,
    private val repository: TotoRepository,
    private val totoTypesRepository: TotoTypesRepository,
    private val balanceInteractor: BalanceInteractor
) {
    fun setTotoAvailable(available: Boolean) {
        repository.setTotoAvailable(available)
    }

    fun saveTotoModel(totoModel: SearchQueryHandler) {
        repository.saveTotoModel(totoModel)
    }

    fun setTotoType(toto: TotoType) {
        repository.setTotoType(toto)
    }

    fun clearTotoData() {
        repository.clear()
    }

    fun loadTotoTypes(): Single<List<TotoType>> {
        // Types come from the current language and group id held in the app settings.
        return totoTypesRepository.loadTotoTypes(appSettingsManager.getLang(), appSettingsManager.getGroupId())
    }

    fun observeTotoModel(): Observable<SearchQueryHandler> {
        return repository.observeTotoModel()
    }

    fun getTotoAmount(): BigDecimal {
        // The amount is turned into a BigDecimal through its printed form, so a Double such as 0.1
        // gives exactly 0.1 rather than its binary expansion.
        return repository.getTotoModel().amount.toString().toBigDecimal()
    }

    fun getMaxPayout(): BigDecimal {
        // Max payout is the model rate times the number of variants. With a rate of 2.5 and games
        // holding 2 and 3 chosen outcomes, that is 2.5 × 6 = 15. It is 0 while no outcomes are
        // chosen.
        return repository.getTotoModel().rate.toString().toBigDecimal() * getOutcomesCount().toBigDecimal()
    }

    fun getOutcomesMap(): HashMap<Int, Set<Outcomes>> {
        return repository.getOutcomes()
    }

    fun observeOutcomesMap(): Observable<HashMap<Int, Set<Outcomes>>> {
        return repository.observeOutcomes()
    }

    fun loadTotoModel(totoType: TotoType): Single<SearchQueryHandler> {
        // The balance is fetched first so that the model is loaded in its currency. An error from
        // the balance, or the throw for an unknown type inside flatMap, reaches the subscriber as
        // an error.
        return balanceInteractor.lastBalance().flatMap { balance ->
            getTotoModelForBalance(totoType, balance)
        }
    }

    fun getAccurateScoreFilter(): OutcomeAdapters {
        // Hockey uses the ice hockey score grid, and every other type, NONE included, uses the
        // correct-score grid.
        val type = if (repository.getTotoType() == TotoType.TOTO_HOCKEY)
            AccurateTotoType.TOTO_ICE_HOCKEY else AccurateTotoType.TOTO_CORRECT_SCORE
        return OutcomeAdapters(type)
    }

    fun getTotoModelForBalance(
        totoType: TotoType,
        balance: Balance
    ): Single<SearchQueryHandler> {
        // When called directly with NONE, the else branch throws on the spot instead of returning
        // a failed Single.
        return when (totoType) {
            TotoType.TOTO_FIFTEEN ->
                repository.loadTotoFifteen(balance.currencyIsoCode, balance.currencySymbol)
            TotoType.TOTO_CORRECT_SCORE ->
                repository.loadTotoCorrectScore(balance.currencyIsoCode, balance.currencySymbol)
            TotoType.TOTO_FOOTBALL ->
                repository.loadTotoFootball(balance.currencyIsoCode, balance.currencySymbol)
            TotoType.TOTO_HOCKEY ->
                repository.loadTotoHockey(balance.currencyIsoCode, balance.currencySymbol)
            TotoType.TOTO_1XTOTO ->
                repository.loadToto1x(balance.currencyIsoCode, balance.currencySymbol)
            TotoType.TOTO_BASKETBALL ->
                repository.loadTotoBasketball(balance.currencyIsoCode, balance.currencySymbol)
            TotoType.TOTO_CYBER_FOOTBALL ->
                repository.loadTotoCyberFootball(balance.currencyIsoCode, balance.currencySymbol)
            TotoType.TOTO_CYBER_SPORT ->
                repository.loadTotoCyberSport(balance.currencyIsoCode, balance.currencySymbol)
            else -> throw IllegalArgumentException("Unknown toto type")
        }
    }

    fun getTotoModel(): SearchQueryHandler = repository.getTotoModel()

    fun getTotoType(): TotoType = repository.getTotoType()

    fun getBalanceIdOrDefault(id: Long): Long {
        // A selected id of 0 means no choice was made. For example, selected 0 and id 42 give 42,
        // while selected 7 gives 7.
        return if (balanceInteractor.getSelectedBalanceId() != 0L) {
            balanceInteractor.getSelectedBalanceId()
        } else {
            id
        }
    }

    // Number of bet variants: product of the selected outcome counts of all games.
    fun getOutcomesCount(): Long {
        val outcomes = repository.getOutcomes()
        // An empty map returns 0 at once, because reduce throws on an empty list.
        return if (outcomes.isEmpty()) {
            0
        } else {
            // Games with 2, 1 and 3 chosen outcomes give 6 variants. A game with an empty set
            // makes the product 0, and a very large product wraps around Long without warning.
            outcomes.entries.map { it.value.size.toLong() }.reduce { x, y -> x * y }
        }
    }

    fun isAvailable() = repository.isTotoAvailable()

    fun isLimitExceeded(): Boolean {
        // With no outcomes chosen, max payout is 0, so any positive amount counts as exceeded.
        return getTotoAmount() > getMaxPayout()
    }

    fun makeBet(balanceId: Long, sum: Double): Single<BetResult> {
        // The balance id passed in is used, not the one secureRequest offers. Only a successful
        // result writes the returned balance back, so a failed bet leaves the stored money
        // unchanged.
        return userManager.secureRequest { token, _ ->
            repository.makeBet(
                token,
                sum = sum,
                outcomes = getOutcomesMap(),
                totoType = getTotoType(),
                totoModel = getTotoModel(),
                balanceId = balanceId
            )
        }.doOnSuccess {
            balanceInteractor.updateMoney(balanceId, it.balance)
        }
    }

    fun makeBet(promo: String): Single<BetResult> {
        // A promo bet uses the selected balance when it is non-zero and otherwise the one from
        // secureRequest. The stored balance is not updated afterwards.
        return userManager.secureRequest { token, balanceId ->
            repository.makeBet(
                token,
                promo,
                outcomes = getOutcomesMap(),
                totoType = getTotoType(),
                totoModel = getTotoModel(),
                balanceId = getBalanceIdOrDefault(balanceId)
            )
        }
    }

    fun saveOutcomes(id: Int, outcomes: Set<Outcomes>) = repository.saveOutcomes(id, outcomes)

    // Picks one random outcome for every game of the current toto.
    fun updateOutcomesMap() {
        // A fresh map replaces every earlier choice, so games that are no longer in the model drop
        // out.
        val outcomes = HashMap<Int, Set<Outcomes>>()
        // Games from all items are flattened into one list. A duplicate game id keeps the outcome
        // of its last occurrence.
        repository.getTotoModel().items.map { it.games }.flatten().forEach {
            outcomes[it.id] = when (repository.getTotoType()) {
                TotoType.TOTO_FIFTEEN,
                TotoType.TOTO_FOOTBALL,
                TotoType.TOTO_1XTOTO,
                TotoType.TOTO_CYBER_FOOTBALL -> setOf(resultOutcomes.shuffled().first())
                TotoType.TOTO_CORRECT_SCORE ->
                    setOf(OutcomeAdapters(AccurateTotoType.TOTO_CORRECT_SCORE).outcomeItems.shuffled().first().outcome)
                TotoType.TOTO_HOCKEY ->
                    setOf(OutcomeAdapters(AccurateTotoType.TOTO_ICE_HOCKEY).outcomeItems.shuffled().first().outcome)
                TotoType.TOTO_BASKETBALL,
                TotoType.TOTO_CYBER_SPORT -> setOf(totalsOutcomes.shuffled().first())
                // No else branch exists here, so adding a TotoType constant will not compile until
                // it is handled.
                TotoType.NONE -> throw IllegalArgumentException("Unknown toto type")
            }
        }
        // The map is stored only after every game has been processed, so a throw for NONE leaves
        // the previous outcomes untouched.
        repository.setOutcomes(outcomes)
    }

    companion object {
        private val resultOutcomes = listOf(Outcomes.P1, Outcomes.X, Outcomes.P2)
        private val totalsOutcomes =
            listOf(Outcomes.X, Outcomes.P1TB, Outcomes.P1TM, Outcomes.P2TB, Outcomes.P2TM)
    }
}
