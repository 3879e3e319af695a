/*
 * Base for activity-hosted casino games: it ties the bet view, balance view, rules button, toolbar
 * and dialogs to the game presenter that a subclass supplies. User input goes from these views to
 * presenter calls, and the presenter answers through the view methods here, which mostly open
 * dialogs. Each dialog's answer comes back through a fragment result listener keyed by a request
 * key, and initViews registers all of them. The fields inputLocked and selectedBalance carry state
 * between presenter calls and user actions. injectDependencies must fill presenterLazy before
 * createRulesPresenter runs, and the layout must be set before initViews reads casinoBetView. The
 * old games' view calls at the end are forwarded to the newer methods or left empty.
 */
package com.melvorix.onexgames.features.common.activities.base

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.melvorix.balance.change_balance.dialog.ChangeBalanceDialog
import com.melvorix.balance.change_balance.views.BalanceView
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.GamesNavigationDialog
import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import com.melvorix.onexgames.features.common.menu.OptionMenuHelper
import com.melvorix.onexgames.features.common.menu.items.Type
import com.melvorix.onexgames.features.common.presenters.base.NewBaseCasinoPresenter
import com.melvorix.onexgames.features.common.views.CasinoBetView
import com.melvorix.onexgames.features.rules.MenuRulesView
import com.melvorix.onexgames.features.rules.presenters.MenuRulesPresenter
import com.melvorix.onexgames.utils.ExceptionUtils
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.exceptions.TokenExpiredException
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import dialogs.InsufficientFundsDialogHelper
import di.GamesComponent
import di.GamesDependencies
import di.GamesInjector
import di.GamesModule
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import org.melvorix.ui_common.dependencies.DependenciesProvider
import io.reactivex.Completable
import kotlin.reflect.KClass
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.data.OneXGamesPromoType
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.presentation.GameRulesActivity
import org.melvorix.core.presentation.dialogs.UnfinishedGameDialog
import org.melvorix.core.presentation.models.RuleData
import org.melvorix.ui_common.exception.UIOpenRulesException
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.moxy.activities.BaseActivity
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ScreenInfoProvider
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setNegativeButtonListener
import org.melvorix.ui_common.utils.setPositiveButtonListener
import strings.StringsManager
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialogNew
import org.melvorix.ui_common.viewcomponents.dialogs.GameIsNotFinishedDialog

abstract class NewBaseCasinoActivity : BaseActivity(), NewCasinoMoxyView, MenuRulesView {
    /**
     * Nullable because a layout may have no balance_view; every use goes through a safe call.
     */
    private var balanceView: BalanceView? = null
    /**
     * Set in initViews; reading it earlier throws because it is lateinit.
     */
    lateinit var rulesButton: AppCompatImageView

    /**
     * Filled by the presenter library with the instance returned by createRulesPresenter, not by
     * the injector.
     */
    @InjectPresenter
    lateinit var rulesPresenter: MenuRulesPresenter

    @Inject
    lateinit var router: BlockPaymentNavigator

    /**
     * The presenter library gets the rules presenter from this lazy at bind time instead of
     * constructing it itself.
     */
    @Inject
    lateinit var presenterLazy: dagger.Lazy<MenuRulesPresenter>

    /**
     * Resolved on first access, so it must not be read before the layout holding casinoBetView is
     * set.
     */
    val casinoBetView: CasinoBetView by lazy {
        findViewById<CasinoBetView>(R.id.casinoBetView)
    }

    /**
     * The same instance builds the menu in onPrepareOptionsMenu and maps taps back to items in
     * onOptionsItemSelected.
     */
    private val optionMenuHelper = OptionMenuHelper()
    abstract val presenter: NewBaseCasinoPresenter<out NewCasinoMoxyView>
    /**
     * While true, opening the rules, from the button or the menu, is refused with an error
     * instead.
     */
    private var inputLocked: Boolean = false
    /**
     * Set for one second after a menu action runs, so repeated taps in that window do nothing.
     */
    private var menuClickBlocked = false
    /**
     * Its pending unblock posts are removed in onDestroy.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** The account the game is played on, as the presenter last showed it. */
    private var selectedBalance: Balance? = null

    /**
     * Empty until the presenter has called setBalance at least once.
     */
    protected val currencySymbol: String get() = selectedBalance?.currencySymbol ?: ""

    /**
     * Handed to the presenter in initViews; a subclass may return null.
     */
    abstract val gameStateProvider: Completable?

    @ProvidePresenter
    fun createRulesPresenter(): MenuRulesPresenter {
        return presenterLazy.get()
    }

    /**
     * One switch for everything that takes input: locked = true disables the balance view, the
     * subclass's own actions and the bet buttons. The first call also resolves casinoBetView.
     */
    fun setViewsLocked(locked: Boolean) {
        inputLocked = locked
        balanceView?.isEnabled = !locked
        setActionsEnabled(!locked)
        casinoBetView.setButtonsEnabled(!locked)
    }

    override fun lockInput() {
        setViewsLocked(true)
    }

    override fun unlockInput() {
        setViewsLocked(false)
    }

    /**
     * With no finish state, showFinishDialogWithCallback picks a delay of 1200 ms for a win and
     * 500 ms otherwise.
     */
    override fun showWinAmount(money: Float) {
        showFinishDialogWithCallback(money, null)
    }

    override fun setBalance(balance: Balance) {
        selectedBalance = balance
        // The formatted amount, such as money and symbol from MoneyFormatter, is placed into the
        // game_balance text.
        balanceView?.setBalance(getString(R.string.game_balance, MoneyFormatter.format(balance.money, balance.currencySymbol)))
    }

    /**
     * Empty here, so a subclass with extra controls overrides it to follow setViewsLocked.
     */
    override fun setActionsEnabled(enabled: Boolean) {}

    override fun showBonusAccountWarning() {
        val title = getString(R.string.attention)
        val message = getString(R.string.game_not_allowed_from_bonus_account_warning_message)
        val okButtonText = getString(R.string.ok_new)

        // The OK button's result comes back under this key, and initInsufficientBonusListeners
        // turns it into switchToPrimaryBalance.
        BaseActionDialog.show(
            title,
            message,
            supportFragmentManager,
            CHANGE_BONUS_ACCOUNT_TO_PRIMARY_REQUEST_KEY,
            okButtonText
        )
    }

    override fun showChangeBalanceAccountError() {
        val title = getString(R.string.change_balance_account)
        val message = getString(R.string.error_payment_bonus_balance_message)
        val okButtonText = getString(R.string.ok)
        val changeAccountText = getString(R.string.change_balance_account)
        // The negative button's result under CHANGE_ACCOUNT_KEY opens the balance chooser (see
        // initInsufficientBonusListeners).
        BaseActionDialog.show(
            title,
            message,
            supportFragmentManager,
            CHANGE_ACCOUNT_KEY,
            okButtonText,
            changeAccountText
        )
    }

    override fun showInsufficientFunds(
        title: String,
        message: String,
        balanceId: Long,
        enableChangeBalance: Boolean
    ) {
        // The positive result under "REQUEST_INSUFFICIENT_FUNDS" is routed in initViews to
        // presenter.onInsufficientFundsConfirmed.
        InsufficientFundsDialogHelper.show(
            this,
            title,
            message,
            supportFragmentManager,
            "REQUEST_INSUFFICIENT_FUNDS",
            enableChangeBalance
        )
    }

    override fun showRules(rule: RuleData) {
        // The rules are not opened while input is locked; the refusal is reported through onError.
        if (inputLocked) {
            onError(UIOpenRulesException(R.string.games_rules_exeption))
        } else {
            GameRulesActivity.start(this, rule)
        }
    }

    override fun onBalanceSelected(balanceId: Long) {
        // Before the first setBalance there is nothing to compare against, so a selection is
        // ignored.
        val selectedBalance = selectedBalance ?: return

        // Picking the account already in use causes no presenter call, e.g. id 7 selected while 7
        // is active.
        if (selectedBalance.id == balanceId) return

        presenter.selectBalance(balanceId)
    }

    /**
     * Hands the choice to the screen that opened the game: result code 10005 with extra
     * "balanceId", then this activity closes.
     */
    override fun returnBalanceResult(balanceId: Long, navigator: Router?) {
        val intent = Intent().apply {
            putExtra("balanceId", balanceId)
        }

        setResult(RETURN_BALANCE_RESULT, intent)
        finish()
    }

    /**
     * Called in initViews' balance listener just before presenter.onBalanceChanged; it is empty
     * here so subclasses can react first.
     */
    override fun onBalanceSwitched() {
    }

    override fun showUnfinishedGameDialog() {
        // The check stops repeated calls from stacking copies of the dialog.
        if (!UnfinishedGameDialog.isShown(supportFragmentManager)) {
            UnfinishedGameDialog
                .newInstance("UNFINISHED_GAME_DIALOG_RESULT")
                .show(supportFragmentManager, UnfinishedGameDialog.tag())
        }
    }

    override fun showFinishDialogWithCallback(
        money: Float,
        finishCondition: FinishCasinoDialogUtils.FinishState?,
        onAfterDelay: () -> Unit
    ) {
        // Example: money 2.5 gives a 1200 ms delay; 0 or a loss gives 500 ms. A new-game check
        // always follows.
        showFinishDialogWithDelay(money, finishCondition, if (money > 0.0f) 1200L else 500L, true, onAfterDelay)
    }

    override fun showFinishDialogWithDelay(
        money: Float,
        finishCondition: FinishCasinoDialogUtils.FinishState?,
        delay: Long,
        checkBeforeNewGame: Boolean,
        onAfterDelay: () -> Unit
    ) {
        // The presenter receives the delay and this block. Inside, the order is: reset if needed,
        // then the caller's callback, then onGameEnded, then the optional check before a new game.
        presenter.finishGame(money, finishCondition, delay) {
            if (presenter.needsReset()) {
                presenter.reset()
            }
            onAfterDelay()
            presenter.onGameEnded()

            if (checkBeforeNewGame) presenter.checkBeforeNewGame()
        }
    }

    override fun showFinishDialog(
        money: Float,
        state: FinishCasinoDialogUtils.FinishState,
        onAfterDelay: () -> Unit
    ) {
        // Closing with the positive button comes back under "REQUEST_FINISH" and reaches
        // presenter.onFinishDialogClosed.
        FinishCasinoDialogUtils.showFinishDialog(
            this,
            supportFragmentManager,
            "REQUEST_FINISH",
            currencySymbol,
            money,
            state,
            StringsManager(this)
        )
    }

    override fun showGameNotFinishedDialog() {
        // Returns without a dialog when BaseActionDialogNew reports it disabled for this context.
        // newInstance may return null, hence the safe call on show.
        if (BaseActionDialogNew.isDialogDisabled(this)) return
        GameIsNotFinishedDialog.newInstance(
            getString(R.string.unfinished_game_attention),
            getString(R.string.game_is_not_finished_dialog_text),
            getString(R.string.game_is_not_finsihed_btn_continue),
            getString(R.string.game_is_not_finsihed_btn_exit),
            getString(R.string.game_is_not_finsihed_dont_show_again_text),
            "GameIsNotFinishedDialog.REQUEST_KEY"
        )?.show(supportFragmentManager, "GameIsNotFinishedDialog.TAG")
    }

    private fun showSettingsAnimationWarning() {
        val attention = getString(R.string.confirmation)
        val warning = getString(R.string.change_settings_animation_enabled_text)
        val goToSettings = getString(R.string.go_to_settings_text)
        val back = getString(R.string.back_text)
        // Both buttons end the game screen (see initWarningDialogListeners): the positive one
        // opens system settings first.
        BaseActionDialog.show(
            attention,
            warning,
            supportFragmentManager,
            WARNING_DIALOG_REQUEST_KEY,
            goToSettings,
            back
        )
    }

    private fun openSystemSettings() {
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    private fun initInsufficientBonusListeners() {
        setNegativeButtonListener(this, CHANGE_ACCOUNT_KEY) {
            showBalanceChooser()
        }

        setPositiveButtonListener(this, CHANGE_BONUS_ACCOUNT_TO_PRIMARY_REQUEST_KEY) {
            presenter.switchToPrimaryBalance()
        }
    }

    /**
     * Open so a game can replace the handling. The continue key is checked first, so a bundle
     * holding both keys reaches only onContinueGameClicked.
     */
    open fun registerGameNotFinishedListener() {
        supportFragmentManager.setFragmentResultListener(
            "GameIsNotFinishedDialog.REQUEST_KEY",
            this
        ) { requestKey, result ->
            if (requestKey != "GameIsNotFinishedDialog.REQUEST_KEY") return@setFragmentResultListener
            if (result.containsKey("GameIsNotFinishedDialog.RESULT_KEY_CONTINUE")) {
                presenter.onContinueGameClicked(result.getBoolean("GameIsNotFinishedDialog.RESULT_KEY_CONTINUE"))
            } else if (result.containsKey("GameIsNotFinishedDialog.RESULT_KEY_EXIT")) {
                presenter.onExitGameClicked(result.getBoolean("GameIsNotFinishedDialog.RESULT_KEY_EXIT"))
            }
        }
    }

    /**
     * Any result under this key counts; the bundle is not read.
     */
    private fun registerUnfinishedGameListener() {
        supportFragmentManager.setFragmentResultListener(
            "UNFINISHED_GAME_DIALOG_RESULT",
            this
        ) { _, _ ->
            presenter.onUnfinishedGameDialogResult()
        }
    }

    private fun initWarningDialogListeners() {
        setPositiveButtonListener(this, WARNING_DIALOG_REQUEST_KEY) {
            openSystemSettings()
            finish()
        }

        setNegativeButtonListener(this, WARNING_DIALOG_REQUEST_KEY) {
            finish()
        }
    }

    /**
     * Each scale reads as 1.0 when the setting is absent. Example: animator 0.5 and transition 1.0
     * count as enabled, while animator 0 shows the warning.
     */
    private fun isAnimationEnabled(): Boolean {
        val animatorScale = Settings.Global.getFloat(
            contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        )
        val transition = Settings.Global.getFloat(
            contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE,
            1.0f
        )

        return animatorScale != 0.0f && transition != 0.0f
    }

    /**
     * Runs the animation check first, then finds the views before wiring their listeners, and
     * registers every dialog result key.
     */
    override fun initViews() {
        if (!isAnimationEnabled()) {
            showSettingsAnimationWarning()
        }

        rulesButton = findViewById(R.id.rules_button)
        balanceView = findViewById(R.id.balance_view)
        // The bet value is rounded by MoneyFormatter as a Double, then passed on as a Float.
        casinoBetView.setOnButtonClick {
            presenter.onBetClicked(MoneyFormatter.round(casinoBetView.value.toDouble()).toFloat())
        }
        rulesButton.setDebouncedClickListener { rulesPresenter.openRules() }

        presenter.setGameStateProvider(gameStateProvider)

        initToolbar()

        balanceView?.setOnChangeBalancePressed { showBalanceChooser() }
        balanceView?.setOnPayPressed { presenter.onInsufficientFundsConfirmed() }
        // A missing result, or one that is not a Balance, is ignored. Otherwise onBalanceSwitched
        // runs first, then the presenter gets the new account with true.
        supportFragmentManager.setFragmentResultListener(SELECT_BALANCE_REQUEST_KEY, this) { _, result ->
            val balance = result.getSerializable(ChangeBalanceDialog.RESULT_ON_ITEM_SELECTED_LISTENER_KEY) as? Balance
                ?: return@setFragmentResultListener
            onBalanceSwitched()
            presenter.onBalanceChanged(balance, true)
        }

        setSystemBarsColor()
        presenter.setScreenInfo(ScreenInfoProvider(this).screenInfo())
        initWarningDialogListeners()
        // Both keys match the request keys used in showInsufficientFunds and showFinishDialog.
        setPositiveButtonListener(this, "REQUEST_INSUFFICIENT_FUNDS") { presenter.onInsufficientFundsConfirmed() }
        setPositiveButtonListener(this, "REQUEST_FINISH") { presenter.onFinishDialogClosed() }
        initInsufficientBonusListeners()
        registerBonusListener()
        registerGameNotFinishedListener()
        registerUnfinishedGameListener()
    }

    /** The games' accounts to choose the one the game is played on. */
    private fun showBalanceChooser() {
        // Only GAMES accounts are offered, and the choice returns under SELECT_BALANCE_REQUEST_KEY
        // to the listener set in initViews.
        ChangeBalanceDialog.show(BalanceType.GAMES, supportFragmentManager, SELECT_BALANCE_REQUEST_KEY)
    }

    /**
     * Hooks for subclasses, called from registerBonusListener after a bonus or promotion is
     * picked.
     */
    protected open fun onBonusApplied(gameBonus: GameBonus) {}
    protected open fun onPromoSelected(gameType: OneXGamesPromoType) {}

    private fun registerBonusListener() {
        supportFragmentManager.setFragmentResultListener(
            "BONUS_SELECTED_KEY",
            this
        ) { requestKey, bundle ->
            if (requestKey != "BONUS_SELECTED_KEY") return@setFragmentResultListener

            if (!bundle.containsKey("RESULT_ON_ITEM_SELECTED_LISTENER_KEY")) {
                return@setFragmentResultListener
            }

            // A GameBonus goes to the presenter and then to the hook, and a promotion type only to
            // its hook. Any other value is dropped.
            when (val bonus =
                bundle.getSerializable("RESULT_ON_ITEM_SELECTED_LISTENER_KEY")) {
                is GameBonus -> {
                    presenter.onBonusSelected(bonus)
                    onBonusApplied(bonus)
                }
                is OneXGamesPromoType -> {
                    onPromoSelected(bonus)
                }
                else -> {
                }
            }
        }
    }

    fun getGameName(): String {
        // Falls back to the action bar's title when the intent has no name. If neither is present,
        // toString on null yields the text "null".
        return intent.getStringExtra(GAME_NAME) ?: supportActionBar?.title.toString()
    }

    fun getToolbar(): Toolbar? {
        // Null when the root view or its toolbar is absent.
        return getRootView()?.findViewById(R.id.toolbar)
    }

    /** The game's name on its toolbar, where the layout has one; else on the window's action bar. */
    private fun initToolbar() {
        // The toolbar becomes the action bar before the title is set, so the title is shown on it.
        getToolbar()?.let(::setSupportActionBar)
        title = getGameName()
    }

    override fun setMantissa2(mantissa: Int) {
        casinoBetView.setMantissa(mantissa)
    }

    override fun onAmountChanged(amount: Float, currency: String) {}

    override fun setBalanceViewEnabled(value: Boolean) {
        balanceView?.isEnabled = value
    }

    /**
     * The bet view and the rules screen get the same min and max, so both show the same limits.
     */
    override fun setLimits2(minValue: Float, maxValue: Float, currency: String, type: OneXGamesType) {
        casinoBetView.setLimits(minValue, maxValue)
        rulesPresenter.setLimits(type, minValue, maxValue, currency)
    }

    override fun showGamesNavigation(isBonusCurrency: Boolean, gameType: OneXGamesType) {
        GamesNavigationDialog.show(supportFragmentManager, isBonusCurrency, gameType)
    }

    override fun onRulesHidden() {}

    override fun setNavigationIconDimmed(dimmed: Boolean) {
        if (dimmed) {
            // 102 of 255 is about 40% opacity; 255 is fully opaque.
            getToolbar()?.navigationIcon?.alpha = 102
        } else {
            getToolbar()?.navigationIcon?.alpha = 255
        }
    }

    fun setSystemBarsColor() {
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.games_control_background)
        window.navigationBarColor =
            ContextCompat.getColor(this, R.color.games_control_background)
    }

    override fun exitActivity() {
        // Calls the base back handling directly, bypassing this class's onBackPressed, which would
        // only go to the presenter again.
        super.onBackPressed()
        finish()
    }

    override fun onBackPressed() {
        // Back does not close the screen here; the presenter decides, and closing goes through
        // exitActivity.
        presenter.onBackPressed()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        optionMenuHelper.prepareMenu(menu, this)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Makes onPrepareOptionsMenu run again, so the helper rebuilds the menu.
        invalidateOptionsMenu()

        // Pairs with onPause: only a game that paused there is resumed, and the flag is cleared
        // first.
        if (presenter.isPaused()) {
            presenter.setPaused(false)
            presenter.resumeGame()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (inputLocked) {
            // While locked, only a rules item is refused. Other items, and taps not found by the
            // helper, go on to the normal handling below.
            when (optionMenuHelper.findItem(item)?.type) {
                Type.RULES -> {
                    onError(UIOpenRulesException(R.string.games_rules_exeption))
                    return false
                }
                null -> {}
            }
        }
        val result = optionMenuHelper.findItem(item)
        return if (result != null) {
            // Example: a second tap 300 ms after the first returns true without running the
            // action; a tap after 1000 ms runs it again.
            if (menuClickBlocked) return true
            menuClickBlocked = true
            result.performAction()
            handler.postDelayed({ menuClickBlocked = false }, 1000L) // 1 second
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.setPaused(true)
        presenter.pauseGame()
    }

    override fun onError(throwable: Throwable) {
        // An authorization failure closes the game instead of showing an error.
        if (throwable is UnauthorizedException || throwable is TokenExpiredException) {
            finish()
        } else {
            // An insufficient-funds server error anywhere in the cause chain goes to the
            // presenter; every other error goes to the base handling.
            when (ExceptionUtils.findCause(throwable, GamesServerException::class.java)?.code) {
                GamesServerException.INSUFFICIENT_FUNDS -> {
                    presenter.onInsufficientFunds()
                }
                else -> {
                super.onError(throwable)
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops a pending menu unblock so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    abstract fun injectDependencies(gamesComponent: GamesComponent)

    override fun injectDependencies() {
        // The application must provide GamesDependencies through DependenciesProvider; otherwise
        // the screen fails with IllegalStateException.
        val dependencies = (application as? DependenciesProvider)?.dependencies() as? GamesDependencies
            ?: throw IllegalStateException("Can not find dependencies provider for $this")
        injectDependencies(GamesInjector.factory().create(dependencies, GamesModule()))
    }

    // The old games' presenters' calls, answered with this activity's own views and dialogs.
    override fun updateCurrentBalance(balance: Balance) = setBalance(balance)

    override fun setFactors(factorFirst: Float, factorSecond: Float, text: String, type: OneXGamesType) =
        setLimits2(factorFirst, factorSecond, text, type)

    /**
     * The sense is inverted: enabled = true means not locked.
     */
    override fun enableViews(enabled: Boolean) = setViewsLocked(!enabled)

    override fun showBonusWarning() = showBonusAccountWarning()

    override fun showErrorPaymentBonusBalanceDialog() = showChangeBalanceAccountError()

    override fun showGameIsNotFinishedDialog() = showGameNotFinishedDialog()

    override fun showInsufficientFundsDialog(title: String, message: String, balanceId: Long, primary: Boolean) =
        showInsufficientFunds(title, message, balanceId, primary)

    override fun setMantissa(mantissa: Int) = setMantissa2(mantissa)

    override fun setEnabledBalanceView(enabled: Boolean) = setBalanceViewEnabled(enabled)

    override fun openBonusesScreen(openBonuses: Boolean, type: OneXGamesType) = showGamesNavigation(openBonuses, type)

    override fun showSimpleFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) =
        showFinishDialog(factor, finishState, callback)

    /** Paying in is the app's screen: the game closes, and the screen that opened it goes there. */
    override fun openPaymentScreen(accountId: Long) {
        setResult(DEPOSIT_RESULT)
        finish()
    }

    override fun openPaymentScreen(accountId: Long, router: Router) = openPaymentScreen(accountId)

    // What the old games' presenters tell a game screen about bonuses and promotions has no view
    // in an activity game.
    override fun onGameStarted() {}
    override fun onGameFinished() {}
    override fun reset() {}
    override fun showBonus(bonus: GameBonus) {}
    override fun updatePlayAgainButton(factor: Float, text: String) {}
    override fun showMessageMoreThanOneExodus() {}
    override fun showBonusButton(enabled: Boolean) {}
    override fun onUpdateBonusId(bonusId: Long) {}
    override fun showFinishDialog(
        factor: Float, finishState: FinishState, balanceId: Long, primary: Boolean, callback: () -> Unit,
    ) {}
    override fun showNYPromotion() {}
    override fun updateIncomingBonus(bonus: GameBonus) {}
    override fun resetBonus() {}
    override fun showUnsufficientBonusAccountDialog() {}
    override fun hideBonusAccounts() {}
    override fun hideNYPromotion() {}
    override fun showChangeAccountToPrimaryDialog(primary: Boolean) {}
    override fun onAccountChanged() {}
    override fun releaseBonusView() {}
    override fun isNotPrimaryBalance() {}
    override fun setBackArrowColor(enabled: Boolean) {}
    override fun onBonusLoaded(bonus: GameBonus) {}

    companion object {
        /**
         * The bonus is stored in the intent by NewBaseGameWithBonusActivity.putBonus. The name
         * goes under GAME_NAME, where getGameName reads it.
         */
        fun <T : NewBaseCasinoActivity> createIntent(
            context: Context,
            gameType: KClass<T>,
            gameName: String,
            bonus: LuckyWheelBonus
        ): Intent {
            val intent = NewBaseGameWithBonusActivity.putBonus(Intent(context, gameType.java), bonus)
            intent.putExtra(GAME_NAME, gameName)
            return intent
        }

        private const val GAME_NAME = "game_name"
        private const val CHANGE_ACCOUNT_KEY = "CHANGE_ACCOUNT_REQUEST_KEY"
        private const val SELECT_BALANCE_REQUEST_KEY = "SELECT_BALANCE_REQUEST_KEY"
        private const val CHANGE_BONUS_ACCOUNT_TO_PRIMARY_REQUEST_KEY =
            "CHANGE_BONUS_ACCOUNT_TO_PRIMARY_REQUEST_KEY"
        /**
         * Result code of returnBalanceResult, sent with the "balanceId" extra.
         */
        const val RETURN_BALANCE_RESULT = 10005
        private const val WARNING_DIALOG_REQUEST_KEY = "WARNING_DIALOG_REQUEST_KEY"

        /** The screen that opened the game reads this as "pay in" (GamesNavigationPresenter). */
        private const val DEPOSIT_RESULT = 10001
    }
}
