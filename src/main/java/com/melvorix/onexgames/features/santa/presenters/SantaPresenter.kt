/*
 * Drives the Santa game screen: on attach it loads game info, then lets the view buy games and
 * play a card choice. Buying and playing both resolve the active account id from the base
 * presenter first and pass it to SantaRepository. The points balance from info and from each play
 * is cached in currentBalance so the purchase path can show it again. Every failure in the three
 * request chains goes to fatalError.
 */
package com.melvorix.onexgames.features.santa.presenters

import analytics.OneXGamesAnalytics
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.base.NewBaseCasinoPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.santa.SantaView
import com.melvorix.onexgames.features.santa.repositories.SantaRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import models.PlayResult
import models.SantaResponse
import moxy.InjectViewState
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.SetOldGameTypeUseCase
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import rx.applySchedulers
import strings.StringsManager

@InjectViewState
class SantaPresenter(
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    private val santaRepository: SantaRepository,
    router: Router,
    balanceInteractor: BalanceInteractor,
    screenBalanceInteractor: ScreenBalanceInteractor,
    currencyInteractor: UserCurrencyInteractor,
    balanceType: BalanceType,
    gameTypeInteractor: GameTypeInteractor,
    getBonusForOldGameUseCase: GetBonusForOldGameUseCase,
    setOldGameTypeUseCase: SetOldGameTypeUseCase,
    setBonusOldGameStatusUseCase: SetBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase: GetBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase: AddNewIdForOldGameUseCase,
    clearLocalDataSourceFromOldGameUseCase: ClearLocalDataSourceFromOldGameUseCase,
    oldGameFinishStatusChangedUseCase: OldGameFinishStatusChangedUseCase,
    setBonusForOldGameUseCase: SetBonusForOldGameUseCase,
    setActiveBalanceForOldGameUseCase: SetActiveBalanceForOldGameUseCase,
    setAppBalanceForOldGameUseCase: SetAppBalanceForOldGameUseCase,
    getAppBalanceForOldGameUseCase: GetAppBalanceForOldGameUseCase,
    checkHaveNoFinishOldGameUseCase: CheckHaveNoFinishOldGameUseCase,
    getOldGameBonusAllowedScenario: GetOldGameBonusAllowedScenario,
    needShowOldGameNotFinishedDialogUseCase: NeedShowOldGameNotFinishedDialogUseCase,
    setShowOldGameIsNotFinishedDialogUseCase: SetShowOldGameIsNotFinishedDialogUseCase,
    connectionObserver: ConnectionObserver,
    errorHandler: ErrorHandler
) : NewBaseCasinoPresenter<SantaView>(
    userManager,
    factorsRepository,
    stringsManager,
    currencyInteractor,
    logManager,
    type,
    router,
    balanceInteractor,
    screenBalanceInteractor,
    balanceType,
    gameTypeInteractor,
    setOldGameTypeUseCase,
    setBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase,
    getBonusForOldGameUseCase,
    clearLocalDataSourceFromOldGameUseCase,
    oldGameFinishStatusChangedUseCase,
    setBonusForOldGameUseCase,
    setActiveBalanceForOldGameUseCase,
    setAppBalanceForOldGameUseCase,
    getAppBalanceForOldGameUseCase,
    checkHaveNoFinishOldGameUseCase,
    getOldGameBonusAllowedScenario,
    needShowOldGameNotFinishedDialogUseCase,
    setShowOldGameIsNotFinishedDialogUseCase,
    connectionObserver,
    errorHandler
) {
    // Points balance shown next to the game count. It is 0 until the info request succeeds, then
    // replaced by each play result, but never by buying games.
    private var currentBalance = 0L

    override fun attachView(view: SantaView) {
        super.attachView(view)
        // Loaded on each attach, so the count and points shown are refreshed whenever a view
        // attaches.
        santaRepository.getInfo()
            .applySchedulers()
            .subscribe(::onGetInfoSuccess, ::onGetInfoError)
            .disposeOnDestroy()
    }

    private fun onGetInfoSuccess(santaResponse: SantaResponse) {
        currentBalance = santaResponse.currentBalance
        // The second argument is whether any games remain, e.g. availableGames 0 gives false and 2
        // gives true.
        viewState.showPoints(santaResponse.availableGames,
            santaResponse.availableGames > 0,
            currentBalance
        )
    }

    // Info failure is handled as fatal like the other two chains, with no retry.
    private fun onGetInfoError(error: Throwable) = fatalError(error)

    // balanceId is the account whose stored money takes the balance from the reply; the active id,
    // looked up first, is the account sent to the server.
    fun loadAvailableGames(balanceId: Long) {
        activeIdSingle()
                .flatMap { getAvailableGamesForAccount(balanceId, it) }
                .applySchedulers()
                .subscribe(this::onAvailableGamesLoaded, this::onAvailableGamesError)
                .disposeOnDestroy()
    }

    // The order reverses here: the active id goes first, as the repository's request account, and
    // balanceId second, as the account it updates locally.
    private fun getAvailableGamesForAccount(
            balanceId: Long,
            it: Long
    ) = santaRepository.getAvailableGames(it, balanceId)

    private fun onAvailableGamesLoaded(s: Long) {
        // updateBalance runs before the view gets the count. The points shown are the cached
        // currentBalance, since this reply is mapped down to the game count alone.
        updateBalance()
        viewState.showPoints(s, s > 0, currentBalance)
    }

    private fun onAvailableGamesError(it: Throwable) {
        fatalError(it)
    }

    fun playChoice(choice: Long) {
        onLoadData()
        // The choice is passed on unchanged; the repository wraps it in a one-element list for the
        // request.
        activeIdSingle()
            .flatMap { playGameForAccount(choice, it) }
            .applySchedulers()
            .subscribe(this::onPlayResult, this::onPlayError)
            .disposeOnDestroy()
    }

    private fun playGameForAccount(choice: Long, it: Long) =
        santaRepository.play(choice, it)

    private fun onPlayResult(result: PlayResult) {
        // A bet is logged only once the play succeeds, under the game id of this presenter's type.
        oneXGamesAnalytics.logGameBet(gameType().gameId)
        // Caching the new balance here lets a later loadAvailableGames show it without another
        // info request.
        currentBalance = result.balance
        viewState.showGame(result)
    }

    private fun onPlayError(throwable: Throwable) {
        fatalError(throwable)
    }

}
