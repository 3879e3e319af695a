/*
 * Holds the bet being built in the constructor in memory and talks to the bet constructor service.
 * Screens read and write plain fields: the two team lists, the current player and the chosen bet.
 * The players subject tells observers the combined line-up, but only when setPlayer or clear
 * pushes it. getGamesBySport keeps a flat copy of the loaded games for getGames. makeBet and
 * getMaxBetSum send the same request, built from the caller's arguments plus a copy of both teams.
 */
package betconstructor

import bets.BetResult
import com.melvorix.onexuser.data.models.user.UserInfo
import com.melvorix.onexuser.domain.balance.model.Balance
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import network.ServiceGenerator
import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.domain.betting.betconstructor.models.PlayerModel
import org.melvorix.domain.betting.models.GameDataModel

/**
 * The bet the user is making up in the constructor: the two teams of players, the player being
 * placed and the chosen bet. It lives as long as the app; [clear] starts over.
 */
class BetConstructorRepository(private val serviceGenerator: ServiceGenerator) {

    private val firstTeam = mutableListOf<PlayerModel>()
    private val secondTeam = mutableListOf<PlayerModel>()
    /**
     * Starts with an empty list, so a new observer gets a value at once; it holds the first team
     * followed by the second, as of the last push.
     */
    private val players = BehaviorSubject.createDefault(emptyList<PlayerModel>())
    private var currentPlayer = PlayerModel.getDefault()
    private var currentBet = BetModel()
    private var games: List<GameDataModel> = emptyList()
    /**
     * The number of players allowed per team; it starts at 5 and changes only through setLimit,
     * and clear leaves it as it is.
     */
    private var limit = TEAM_SIZE

    private fun service() = serviceGenerator.getService(BetConstructorService::class)

    fun loadBets(userId: Long, viewUserId: Long, players: List<PlayerModel>): Single<MutableList<BetModel>> =
        service().getBets(BetsRequest(userId, viewUserId, players)).map { it.toMutableList() }

    /**
     * Stores the games of every key, flattened in the map's iteration order, before handing back
     * mutable copies: {1: [a, b], 2: [c]} leaves getGames with [a, b, c]. A failed load keeps the
     * previous list.
     */
    fun getGamesBySport(appGuid: String, userId: Long): Single<MutableMap<Long, MutableList<GameDataModel>>> =
        service().getGames(appGuid, userId)
            .doOnSuccess { bySport -> games = bySport.values.flatten() }
            .map { bySport -> bySport.mapValues { it.value.toMutableList() }.toMutableMap() }

    fun getGames(): List<GameDataModel> = games

    fun getCurrentBet(): BetModel = currentBet

    fun saveBet(bet: BetModel) {
        currentBet = bet
    }

    /**
     * Returns the live list, not a copy. Edits through it change what getPlayers, isFull and the
     * bet request see, but the players stream learns of them only at the next setPlayer.
     */
    fun first(): MutableList<PlayerModel> = firstTeam

    fun getSecondTeam(): MutableList<PlayerModel> = secondTeam

    fun getPlayers(): List<PlayerModel> = firstTeam + secondTeam

    fun observePlayers(): Observable<List<PlayerModel>> = players

    fun observeCount(): Observable<Int> = players.map { it.size }

    fun getCurrentPlayer(): PlayerModel = currentPlayer

    /**
     * Unlike setPlayer, this pushes nothing to the players stream.
     */
    fun addPlayer(player: PlayerModel) {
        currentPlayer = player
    }

    /** Makes [player] the one being placed, and tells the observers the teams' new line-up. */
    fun setPlayer(player: PlayerModel) {
        currentPlayer = player
        players.onNext(getPlayers())
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    fun isEmpty(): Boolean = firstTeam.isEmpty() && secondTeam.isEmpty()

    /**
     * True only when both teams reach the limit: with a limit of 5, teams of 5 and 4 are not full.
     */
    fun isFull(): Boolean = firstTeam.size >= limit && secondTeam.size >= limit

    /** A bet needs somebody in each team. */
    fun isValid(): Boolean = firstTeam.isNotEmpty() && secondTeam.isNotEmpty()

    /**
     * Resets the line-up, the current player and the bet, and tells observers the teams are empty;
     * the limit and the loaded games are kept.
     */
    fun clear() {
        firstTeam.clear()
        secondTeam.clear()
        currentPlayer = PlayerModel.getDefault()
        currentBet = BetModel()
        players.onNext(emptyList())
    }

    fun makeBet(
        token: String, user: UserInfo, balance: Balance, languageId: Int, appGuid: String, bet: BetModel,
        promoCode: String?, sum: Double, countryId: Int, appId: Int, coefViewType: Int, sportId: Long,
    ): Single<BetResult> = service().makeBet(
        token,
        request(user, balance, languageId, appGuid, bet, promoCode, sum, countryId, appId, coefViewType, sportId),
    )

    fun getMaxBetSum(
        token: String, user: UserInfo, balance: Balance, languageId: Int, appGuid: String, bet: BetModel,
        promoCode: String, sum: Double, countryId: Int, appId: Int, coefViewType: Int, sportId: Long,
    ): Single<Double> = service().getMaxBetSum(
        token,
        request(user, balance, languageId, appGuid, bet, promoCode, sum, countryId, appId, coefViewType, sportId),
    )

    /**
     * Copies each team with toList, so the request keeps the line-up of the moment it is built,
     * first team then second; the account is given by the balance's id.
     */
    private fun request(
        user: UserInfo, balance: Balance, languageId: Int, appGuid: String, bet: BetModel, promoCode: String?,
        sum: Double, countryId: Int, appId: Int, coefViewType: Int, sportId: Long,
    ) = MakeBetRequest(
        user.userId, balance.id, languageId, appGuid, bet, listOf(firstTeam.toList(), secondTeam.toList()),
        promoCode, sum, countryId, appId, coefViewType, sportId,
    )

    private companion object {
        const val TEAM_SIZE = 5
    }
}
