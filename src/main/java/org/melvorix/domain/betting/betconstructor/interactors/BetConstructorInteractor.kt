/*
 * Loads bets, events and games for a constructor of two player teams, keeps those teams, and
 * places bets or asks for bet limits. Loading runs user id, then repository bets, then events,
 * then event groups, and BetMapper merges each pair. Team state is the two lists from first() and
 * getSecondTeam(): canAddPlayer reads them, and setPlayerTeam and removePlayer change them in
 * place. makeBet waits for both the user and a balance, sends the bet with a token from
 * userManager, and refreshes the balance once the bet succeeds.
 */
package org.melvorix.domain.betting.betconstructor.interactors

import com.melvorix.onexcore.data.ReactionType
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import com.melvorix.onexuser.domain.interactors.UserSettingsInteractor
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import currencies.UserCurrencyInteractor
import settings.AppSettingsManager
import analytics.BetAnalytics
import io.reactivex.Single
import providers.SubscriptionManagerProvider
import org.melvorix.analytics.domain.TargetStatsInteractor
import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.domain.betting.betconstructor.models.PlayerModel
import org.melvorix.domain.betting.models.GameDataModel
import mappers.BetMapper
import bets.BetResult
import bets.BetWithEvents
import betconstructor.BetConstructorRepository
import currencymodels.CurrencyModelMapper
import limits.BetLimits
import eventgroups.BetWithEventGroups
import repositories.BetSettingsPrefsRepository
import eventrepositories.CoefViewPrefsRepository
import repositories.EventGroupRepository
import repositories.EventRepository

/**
 * Keeps no state of its own beyond the injected collaborators, so each call reads the current
 * repository and settings values at the time it runs.
 */
class BetConstructorInteractor(
    private val eventGroupRepository: EventGroupRepository,
    private val eventRepository: EventRepository,
    private val betConstructorRepository: BetConstructorRepository,
    private val betSettingsPrefsRepository: BetSettingsPrefsRepository,
    private val userManager: UserManager,
    private val balanceInteractor: BalanceInteractor,
    private val userInteractor: UserInteractor,
    private val coefViewPrefsRepository: CoefViewPrefsRepository,
    private val betMapper: BetMapper,
    private val appSettingsManager: AppSettingsManager,
    private val userCurrencyInteractor: UserCurrencyInteractor,
    private val currencyModelMapper: CurrencyModelMapper,
    private val subscriptionManager: SubscriptionManagerProvider,
    private val targetStatsInteractor: TargetStatsInteractor,
    private val userSettingsInteractor: UserSettingsInteractor,
    private val betAnalytics: BetAnalytics
) {


    /**
     * Passes both the given userId and the id from coefViewPrefsRepository.getUserInfo() to the
     * repository. Events are fetched only after the bets arrive, and an error in either Single
     * ends the chain with that error.
     */
    fun loadBetsForUser(userId: Long, players: List<PlayerModel>): Single<List<BetWithEvents>> {
        return betConstructorRepository.loadBets(
            userId,
            coefViewPrefsRepository.getUserInfo().id,
            players
        )
            .flatMap { bets -> attachEvents(bets) }
            .map { (bets, events) ->
                mergeBetsWithEvents(bets, events)
            }
    }

    // получает id валюты и возвращает информацию о ней
    fun getCurrencyInfo(currencyId: Long) = userCurrencyInteractor.getCurrency(currencyId)

    /**
     * Pairs the bet list with the event list, so the next map step can destructure both and hand
     * them to betMapper.mapBets.
     */
    private fun attachEvents(bets: MutableList<BetModel>) = eventRepository
        .getEvents()
        .map {
            bets to it
        }

    fun getCurrentBet() = betConstructorRepository.getCurrentBet()

    /**
     * Takes the player list from the repository at call time, loads bets for those players, then
     * fetches event groups and merges the two through betMapper.mapEventGroups.
     */
    fun loadBetGroups(
    ): Single<List<BetWithEventGroups>> {
        return loadBetsForPlayers(betConstructorRepository.getPlayers())
            .flatMap { listListBet ->
                attachEventGroups(listListBet)
            }.map { (listBet, eventList) ->
                mergeWithEventGroups(listBet, eventList)
            }
    }

    /**
     * The request carries the app GUID and the user info id, and the repository's map is returned
     * as is.
     */
    fun loadGamesBySport(
    ): Single<MutableMap<Long, MutableList<GameDataModel>>> {
        return betConstructorRepository.getGamesBySport(
            appSettingsManager.getAppGuid(),
            coefViewPrefsRepository.getUserInfo().id
        )
    }

    fun observePlayers() = betConstructorRepository.observePlayers()

    fun isEmpty() = betConstructorRepository.isEmpty()

    fun isFull() = betConstructorRepository.isFull()

    fun isValid() = betConstructorRepository.isValid()

    /**
     * Looks up the first repository game whose gameId equals the player's gameId. If there is
     * none, nothing is tracked; otherwise that game's sport goes to betAnalytics.
     */
    fun trackSport(model: PlayerModel) {
        betConstructorRepository
            .getGames()
            .firstOrNull { it.gameId == model.gameId }
            ?.run {
                betAnalytics.trackSport(sport)
            }
    }

    fun makeBet(
        bet: BetModel,
        sum: Double = 0.0,
        promoCode: String? = null,
        actualSportId: Long,
        initBalanceInfo: Balance? = null
    ): Single<BetResult> {

        val userInfoObservable = userInteractor.getUser()
        // A balance passed in by the caller is used instead of fetching lastBalance(), so the
        // caller decides which balance the bet is placed against.
        val balanceInfoObservable = if (initBalanceInfo == null) {
            balanceInteractor.lastBalance()
        } else {
            Single.just(initBalanceInfo)
        }

        // zip emits only after both the user and the balance arrive, and it fails if either of
        // them fails.
        return Single
            .zip(userInfoObservable, balanceInfoObservable) { userInfo, balanceInfo ->
                userInfo to balanceInfo
            }
            .flatMap {
                // The token comes from secureRequestSingle, and the positional arguments must
                // follow the order of the repository's makeBet parameters.
                userManager.secureRequestSingle { token ->
                    betConstructorRepository.makeBet(
                        token,
                        it.first,
                        it.second,
                        appSettingsManager.getLanguageId(),
                        appSettingsManager.getAppGuid(),
                        bet,
                        promoCode,
                        sum,
                        appSettingsManager.getCountryId(),
                        appSettingsManager.getAppId(),
                        betSettingsPrefsRepository.getCoefViewType().value,
                        actualSportId
                    )
                }
            }.doOnSuccess {
                // Runs only on success, as a side effect, so the BetResult reaches subscribers
                // unchanged.
                updateBalance(it)
            }
    }

    fun observeCount() = betConstructorRepository.observeCount()

    fun getCurrentPlayer() = betConstructorRepository.getCurrentPlayer()

    fun addPlayer(info: PlayerModel) {
        betConstructorRepository.addPlayer(info)
    }

    fun getPlayers() = betConstructorRepository.getPlayers()

    /**
     * Drops every entry with a matching playerId from both team lists. The player's team field and
     * the current player stay as they were.
     */
    fun removePlayer(playerItem: PlayerModel) {
        betConstructorRepository
            .first()
            .removeAll { it.playerId == playerItem.playerId }

        betConstructorRepository
            .getSecondTeam()
            .removeAll { it.playerId == playerItem.playerId }
    }

    fun trackDoBet(actionDoBet: ReactionType) =
        targetStatsInteractor.sendTargetReaction(reaction = actionDoBet)

    fun getSecondTeam() = betConstructorRepository.getSecondTeam()

    fun setLimit(limit: Int) {
        betConstructorRepository.setLimit(limit)
    }

    /**
     * Runs only when the current player is not equal to PlayerModel.getDefault(), that is, when a
     * player is actually selected.
     */
    fun updateCurrentPlayerTeam(team: Int) {
        val currentPlayer = betConstructorRepository.getCurrentPlayer()
        if (currentPlayer != PlayerModel.getDefault())
            setPlayerTeam(currentPlayer, team)
    }

    /**
     * let runs even when there is no account id. If balanceInfo or its accountId is null, 0 is
     * sent as the account, for example updateUserBalance(0, currencyId).
     */
    private fun updateBalance(betResult: BetResult) {
        betResult
            .balanceInfo
            ?.accountId
            .let {
                balanceInteractor
                    .updateUserBalance(
                        it ?: 0,
                        betResult.currencyId
                    )
            }
    }

    /**
     * Team -1 removes the player from both teams, and 0 or 1 moves it. A refused change clears the
     * current player to PlayerModel.getDefault() and stores no team on the item.
     */
    fun setPlayerTeam(playerItem: PlayerModel, team: Int) {
        val firstTeam = betConstructorRepository.first()
        val secondTeam = betConstructorRepository.getSecondTeam()

        // Each list change below happens only after canAddPlayer has checked the current team
        // lists.
        if (canAddPlayer(playerItem, team)) {
            when (team) {
                -1 -> removePlayer(playerItem)
                0 -> {
                    // Removing from the other team before adding stops a player moving from team 1
                    // to team 0 from sitting in both lists.
                    secondTeam.removeAll { it.playerId == playerItem.playerId }
                    firstTeam.add(playerItem)
                    trackSport(playerItem)
                }
                1 -> {
                    firstTeam.removeAll { it.playerId == playerItem.playerId }
                    secondTeam.add(playerItem)
                    trackSport(playerItem)
                }
            }
            // The team is stored even for -1, so a removed player carries -1 afterwards.
            playerItem.team = team

            // Records the edited player as the repository's current player.
            betConstructorRepository.setPlayer(playerItem)
        } else {
            betConstructorRepository.setPlayer(PlayerModel.getDefault())
        }
    }

    fun saveBet(betModel: BetModel) {
        betConstructorRepository.saveBet(betModel)
    }

    /**
     * For team 0 or 1 it refuses when that team already has more than 4 players, or already has a
     * player with the same gameId. With 4 players the check passes, so an add can take a team to
     * 5.
     */
    fun canAddPlayer(item: PlayerModel, team: Int): Boolean {
        val firstTeam = betConstructorRepository.first()
        val secondTeam = betConstructorRepository.getSecondTeam()

        when (team) {
            0 -> {
                if (firstTeam.size > 4) return false
                if (firstTeam.any { it.gameId == item.gameId }) return false
            }

            1 -> {
                if (secondTeam.size > 4) return false
                if (secondTeam.any { it.gameId == item.gameId }) return false
            }

            else -> {
                if (firstTeam.none { it.playerId == item.playerId } &&
                    secondTeam.none { it.playerId == item.playerId }
                ) {
                    return false
                }
            }
        }
        return true
    }

    fun clear() {
        betConstructorRepository.clear()
    }

    /**
     * Returns the same repository first() result that canAddPlayer and setPlayerTeam read and
     * change.
     */
    fun getFirstTeam() = betConstructorRepository.first()

    /**
     * The token is obtained first, then the user. After that the maximum bet sum and the currency
     * info are fetched together, and BetLimits is built from both.
     */
    fun getBetLimits(
        betModel: BetModel,
        balanceInfo: Balance,
        actualSportId: Long,
        sum: Double = 0.0,
        promocode: String = ""
    ): Single<BetLimits> {
        return userManager.secureRequestSingle { token ->
            userInteractor.getUser()
                .flatMap {
                    Single
                        .zip(
                            betConstructorRepository.getMaxBetSum(
                                token,
                                it,
                                balanceInfo,
                                appSettingsManager.getLanguageId(),
                                appSettingsManager.getAppGuid(),
                                betModel,
                                promocode,
                                sum,
                                appSettingsManager.getCountryId(),
                                appSettingsManager.getAppId(),
                                betSettingsPrefsRepository.getCoefViewType().value,
                                actualSportId
                            ),
                            getCurrencyInfo(balanceInfo.currencyId)

                        ) { maxBetSum, currencyInfo ->
                            BetLimits(
                                maxBetSum,
                                currencyInfo.id,
                                currencyInfo.symbol,
                                userSettingsInteractor.getMinBetSum(),
                                BASE_COEFFICIENT_VALUE,
                                false
                            )
                        }
                }
        }
    }


    private fun loadBetsForPlayers(players: List<PlayerModel>): Single<List<BetWithEvents>> {
        // An UnauthorizedException gives -1 as the user id for loading bets, and every other error
        // goes to Single.r instead of becoming an id.
        return userInteractor
            .getUserId()
            .onErrorResumeNext { it: Throwable -> if (it is UnauthorizedException) Single.just(-1L) else Single.error(it) }
            .flatMap { userId -> loadBetsForUser(userId, players) }
    }

    /**
     * Pairs the merged bets with the event groups for mergeWithEventGroups.
     */
    private fun attachEventGroups(listBet: List<BetWithEvents>) = eventGroupRepository
        .getEventGroups()
        .map { listBet to it }

    /**
     * The mapping from raw bets and events to BetWithEvents lives entirely in BetMapper.
     */
    private fun mergeBetsWithEvents(
        bets: List<BetModel>, events: List<GameDataModel>,
    ) = betMapper.mapBets(bets, events)

    private fun mergeWithEventGroups(
        listBet: List<BetWithEvents>,
        eventList: List<GameDataModel>
    ) = betMapper.mapEventGroups(listBet, eventList)

    companion object {
        // Passed as the fifth BetLimits argument in every limits result.
        private const val BASE_COEFFICIENT_VALUE = 1.01f
    }
}
