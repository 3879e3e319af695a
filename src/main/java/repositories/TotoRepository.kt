/*
 * Keeps the current toto and the user's picks in BehaviorSubjects, so callers can read the latest
 * value or observe changes. Toto loads and bets go to TotoService. The eight load functions differ
 * only in the TotoType id placed in the path. Both public makeBet overloads go through the private
 * one, which turns each game's Outcomes set into a list of codes.
 */
package repositories

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import models.BetResult
import models.SearchQueryHandler
import network.ServiceGenerator
import org.melvorix.domain.toto.model.Outcomes
import org.melvorix.domain.toto.model.TotoType

/**
 * The toto being played: the one loaded from the server, its type and the outcomes the user
 * picked per game id. It lives as long as the app; [clear] starts over.
 */
class TotoRepository(private val serviceGenerator: ServiceGenerator) {

    /**
     * createDefault means the subjects always hold a value, which is what the !! in getTotoModel
     * and getOutcomes relies on.
     */
    private val totoModel = BehaviorSubject.createDefault(SearchQueryHandler())
    private val outcomes = BehaviorSubject.createDefault(HashMap<Int, Set<Outcomes>>())

    /**
     * Volatile makes each read see the latest write from any thread, but it does not make a
     * read-then-write atomic.
     */
    @Volatile
    private var totoType = TotoType.NONE

    @Volatile
    private var totoAvailable = false

    private fun service() = serviceGenerator.getService(TotoService::class)

    private fun load(type: TotoType, currencyIsoCode: String): Single<SearchQueryHandler> =
        service().getToto(type.id, currencyIsoCode)

    fun loadTotoFifteen(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_FIFTEEN, currencyIsoCode)
    fun loadTotoCorrectScore(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_CORRECT_SCORE, currencyIsoCode)
    fun loadTotoFootball(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_FOOTBALL, currencyIsoCode)
    fun loadTotoHockey(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_HOCKEY, currencyIsoCode)
    fun loadToto1x(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_1XTOTO, currencyIsoCode)
    fun loadTotoBasketball(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_BASKETBALL, currencyIsoCode)
    fun loadTotoCyberFootball(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_CYBER_FOOTBALL, currencyIsoCode)
    fun loadTotoCyberSport(currencyIsoCode: String, currencySymbol: String) = load(TotoType.TOTO_CYBER_SPORT, currencyIsoCode)

    fun setTotoAvailable(available: Boolean) {
        totoAvailable = available
    }

    fun isTotoAvailable(): Boolean = totoAvailable

    /**
     * Emits the model to every observer of observeTotoModel, and getTotoModel returns it from then
     * on.
     */
    fun saveTotoModel(model: SearchQueryHandler) = totoModel.onNext(model)

    fun getTotoModel(): SearchQueryHandler = totoModel.value!!

    fun observeTotoModel(): Observable<SearchQueryHandler> = totoModel

    fun setTotoType(type: TotoType) {
        totoType = type
    }

    fun getTotoType(): TotoType = totoType

    fun getOutcomes(): HashMap<Int, Set<Outcomes>> = outcomes.value!!

    fun observeOutcomes(): Observable<HashMap<Int, Set<Outcomes>>> = outcomes

    /**
     * Emits the given map itself, without copying it as saveOutcomes does.
     */
    fun setOutcomes(map: HashMap<Int, Set<Outcomes>>) = outcomes.onNext(map)

    /** An empty set takes the game's pick away. */
    fun saveOutcomes(id: Int, picked: Set<Outcomes>) {
        // Copying keeps the map that was already emitted from being changed under its observers.
        // For example, {1: {a}} with saveOutcomes(1, emptySet()) emits a new, empty map.
        val map = HashMap(getOutcomes())
        if (picked.isEmpty()) map.remove(id) else map[id] = picked
        outcomes.onNext(map)
    }

    /**
     * Resets the model, the picks and the type, but leaves totoAvailable as it is.
     */
    fun clear() {
        totoModel.onNext(SearchQueryHandler())
        outcomes.onNext(HashMap())
        totoType = TotoType.NONE
    }

    /**
     * A bet with a sum is sent with an empty promo.
     */
    fun makeBet(
        token: String,
        sum: Double,
        outcomes: HashMap<Int, Set<Outcomes>>,
        totoType: TotoType,
        totoModel: SearchQueryHandler,
        balanceId: Long,
    ): Single<BetResult> = makeBet(token, sum, "", outcomes, totoType, balanceId)

    /**
     * A promo bet is sent with a sum of 0.0.
     */
    fun makeBet(
        token: String,
        promo: String,
        outcomes: HashMap<Int, Set<Outcomes>>,
        totoType: TotoType,
        totoModel: SearchQueryHandler,
        balanceId: Long,
    ): Single<BetResult> = makeBet(token, 0.0, promo, outcomes, totoType, balanceId)

    /**
     * Each game's set becomes a list of Outcomes codes. For example, {3: {x, y}} becomes {3:
     * [x.code, y.code]}.
     */
    private fun makeBet(
        token: String,
        sum: Double,
        promo: String,
        outcomes: HashMap<Int, Set<Outcomes>>,
        totoType: TotoType,
        balanceId: Long,
    ): Single<BetResult> = service().makeBet(
        token,
        TotoBetRequest(totoType.id, balanceId, sum, promo, outcomes.mapValues { (_, set) -> set.map { it.code } }),
    )
}
