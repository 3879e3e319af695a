package com.melvorix.onexgames.features.common.presenters.base

import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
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
import io.reactivex.Single
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.SetOldGameTypeUseCase
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import rx.applySchedulers
import strings.StringsManager

/**
 * The casino game without a bet of its own (it is paid from the account as it is played): the
 * game's account and its balance as the server changes it. A game adds its own requests.
 */
abstract class NewBaseCasinoPresenter<V : NewOneXBonusesView>(
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    currencyInteractor: UserCurrencyInteractor,
    private val logManager: LogManager,
    private val type: OneXGamesType,
    private val router: Router?,
    private val balanceInteractor: BalanceInteractor,
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val balanceType: BalanceType,
    private val gameTypeInteractor: GameTypeInteractor,
    setOldGameTypeUseCase: SetOldGameTypeUseCase,
    setBonusOldGameStatusUseCase: SetBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase: GetBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase: AddNewIdForOldGameUseCase,
    getBonusForOldGameUseCase: GetBonusForOldGameUseCase,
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
    errorHandler: ErrorHandler,
) : BasePresenter<V>(errorHandler) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        gameTypeInteractor.setGameTypeId(type.gameId)
        updateBalance()
    }

    override fun onDestroy() {
        gameTypeInteractor.setGameTypeId(0)
        super.onDestroy()
    }

    protected fun gameType(): OneXGamesType = type

    /** The id of the account the game is played on. */
    protected fun activeIdSingle(): Single<Long> = screenBalanceInteractor.getBalance(balanceType).map { it.id }

    /** The game's account read again: a request of the game has changed what it holds. */
    protected fun updateBalance() {
        activeIdSingle()
            .flatMap { balanceInteractor.getBalance(it) }
            .applySchedulers()
            .subscribe({
                screenBalanceInteractor.saveBalance(balanceType, it)
                viewState.updateCurrentBalance(it)
            }, ::fatalError)
            .disposeOnDestroy()
    }

    /** A request of the game goes out: its controls wait for the answer. */
    protected open fun onLoadData() {
        viewState.enableViews(false)
    }

    /** The game can't go on without what failed: the error is shown and the game is left. */
    protected fun fatalError(throwable: Throwable) {
        logManager.log(throwable)
        viewState.onError(throwable)
        router?.exit()
    }
}
