/*
 * A short-lived loading screen for launching a slot game. It shows a progress view while a Moxy
 * presenter, built by Dagger from the launch intent's extras, works out where the game should
 * open. The presenter then calls back through SlotsWebView to open a Custom Tab or an external URL
 * and finish, or to show one of several dialogs. Every dialog answers through a fragment result
 * listener matched on a request key constant. All of those listeners are registered in initViews,
 * so each key shown must have a listener set up there.
 */
package com.drarorix.slot.gameslist.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.drarorix.slot.R
import com.drarorix.slot.SlotNicknameDialog
import com.drarorix.slot.gamesingle.WalletAddGetMoneyActivity
import com.drarorix.slot.gamesingle.WalletMoneyDialog
import com.drarorix.slot.gamesingle.di.DaggerSlotsComponent
import com.drarorix.slot.gamesingle.di.SlotsDependencies
import com.drarorix.slot.gameslist.presenters.ChromeTabsLoadingPresenter
import com.drarorix.slot.gameslist.ui.views.SlotsWebView
import com.melvorix.balance.change_balance.dialog.ChangeBalanceDialog
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper

import databinding.ActivityLoadingChromeTabsBinding
import org.melvorix.ui_common.dependencies.DependenciesProvider
import intents.PendingIntentFlags
import javax.inject.Inject
import modules.ChromeTabsLoadingModule
import theme.ThemeUtils
import wallet.WalletMoneyResult

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.melvorix.ui_common.moxy.activities.IntellijActivity
import org.melvorix.ui_common.moxy.views.LockingAggregator
import org.melvorix.ui_common.moxy.views.LockingAggregatorProvider
import org.melvorix.ui_common.utils.UrlOpener
import org.melvorix.ui_common.utils.applyStatusBarColor
import org.melvorix.ui_common.utils.setNegativeButtonListener
import org.melvorix.ui_common.utils.setPositiveButtonListener
import org.melvorix.ui_common.utils.setResultListener
import org.melvorix.ui_common.utils.setStringResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

class ChromeTabsLoadingActivity : IntellijActivity(), SlotsWebView {

    /**
     * Dagger fills this holder, but the presenter itself is built only when providePresenter calls
     * get(). Moxy then keeps that instance and hands it to the presenter field below.
     */
    @Inject
    lateinit var presenterLazy: dagger.Lazy<ChromeTabsLoadingPresenter>

    @InjectPresenter
    lateinit var presenter: ChromeTabsLoadingPresenter

    /**
     * Binds to the first child of the content view, so it only works after the layout from
     * getLayoutResId has been set as content. The non-synchronized lazy assumes access from the UI
     * thread.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoadingChromeTabsBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    /**
     * Each extra is read once, on first access, from the launch intent. A missing long extra gives
     * -1 and a missing flag gives false. For example, a game launched without PRODUCT_ID_EXTRA has
     * productId -1, and that value reaches the wallet pending intent and the wallet dialog.
     */
    private val balanceId by lazy { intent.getLongExtra(BALANCE_ID_EXTRA, -1L) }
    /**
     * Defaults to 0, which is also the value createIntent always writes, so only
     * startActivityWithExtras can supply another sub category.
     */
    private val subCategoryId by lazy { intent.getIntExtra(SUB_CATEGORY_ID_EXTRA, 0) }
    private val gameId by lazy { intent.getLongExtra(GAME_ID_EXTRA, -1L) }
    private val providerId by lazy { intent.getLongExtra(GAME_PROVIDER_ID, -1L) }
    private val productId by lazy { intent.getLongExtra(PRODUCT_ID_EXTRA, -1L) }
    private val needTransfer by lazy { intent.getBooleanExtra(NEED_TRANSFER_EXTRA, false) }
    private val noLoyalty by lazy { intent.getBooleanExtra(NO_LOYALTY_EXTRA, false) }

    override fun getLayoutResId(): Int = R.layout.activity_loading_chrome_tabs

    /**
     * Builds the Dagger graph from the application's SlotsDependencies and injects the presenter
     * provider. It throws IllegalStateException if the application is not a DependenciesProvider
     * or provides some other dependency type.
     */
    override fun injectDependencies() {
        val componentFactory = DaggerSlotsComponent.factory()
        val application = application ?: throw IllegalStateException("Application is null")
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is SlotsDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // This call reads six of the extras into the module. productId stays in the activity and
        // is used only for the wallet pending intent and the wallet dialog.
        componentFactory
            .create(application.dependencies() as SlotsDependencies)
            .chromeTabsLoadingComponent(
                ChromeTabsLoadingModule(subCategoryId, gameId, providerId, balanceId, needTransfer, noLoyalty)
            )
            .inject(this)
    }

    /**
     * The progress view starts visible. Only the game-not-available, network-error and
     * game-URL-error dialogs hide it again, so the other dialogs appear over the spinner.
     */
    override fun initViews() = with(viewBinding) {
        progress.root.visibility = View.VISIBLE

        setStatusBarColor()

        initGameNotAvailableDialogListener()
        initNicknameErrorDialogListener()
        initShowEmptyUrlErrorDialogListener()
        initGameUrlErrorDialogListener()
        initNeedActivationErrorDialogListener()
        initNetworkErrorDialogListener()
        initConvertBalanceInfoDialogListener()
        initNickNameDialogListeners()
        initBonusAccountErrorDialogListener()
        initChangeBalanceDialogListener()
        initWalletDialogListener()
    }

    private fun setStatusBarColor() {
        window?.let { window ->
            window.applyStatusBarColor(this, R.attr.statusBarColor, android.R.attr.statusBarColor)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate, because views inflated there read their
        // attributes from the active theme.
        setTheme(
            if (ThemeUtils.isDarkTheme(this))
                R.style.AppTheme_Dark_FullScreen_Slots
            else
                R.style.AppTheme_Light_FullScreen_Slots
        )
        super.onCreate(savedInstanceState)
    }

    override fun getLockingAggregator(): LockingAggregator {
        // An unchecked cast: an application that does not implement LockingAggregatorProvider
        // makes this throw ClassCastException.
        val lockingAggregatorProvider = application as LockingAggregatorProvider
        return lockingAggregatorProvider.provideLockingAggregator()
    }

    /**
     * Moxy calls this to create the presenter, which relies on injectDependencies having already
     * filled presenterLazy.
     */
    @ProvidePresenter
    fun providePresenter(): ChromeTabsLoadingPresenter {
        return presenterLazy.get()
    }

    /**
     * Opens the game URL in a Custom Tab whose toolbar carries a balance button. The button fires
     * the wallet pending intent while the tab stays in front. The activity then finishes, so
     * leaving the tab does not return to the spinner.
     */
    override fun openChromeTab(url: String) {
        val icon = UrlOpener.getBitmapFromResource(this, R.drawable.ic_balance)
        val customTabsIntentBuilder = UrlOpener.createCustomTabsBuilder(this)
        customTabsIntentBuilder.setActionButton(
            icon,
            getString(R.string.balance),
            createWalletPendingIntent(balanceId, productId),
            true
        )

        UrlOpener.openCustomTab(this, customTabsIntentBuilder, url)
        finish()
    }

    /**
     * accountId receives productId and is stored under PRODUCT_ID_EXTRA, the same key
     * WalletAddGetMoneyActivity is launched with here.
     */
    private fun createWalletPendingIntent(
        balanceId: Long,
        accountId: Long
    ): PendingIntent {
        val intent = Intent(
            this@ChromeTabsLoadingActivity,
            WalletAddGetMoneyActivity::class.java
        )
            .putExtra(BALANCE_ID_EXTRA, balanceId)
            .putExtra(PRODUCT_ID_EXTRA, accountId)

        // Request code 100 is fixed, and extras do not take part in PendingIntent matching. With
        // FLAG_UPDATE_CURRENT, a second call therefore rewrites the extras of the existing
        // PendingIntent. Opening game A with balance 5 and then game B with balance 7 leaves the
        // button carrying balance 7. PendingIntentFlags.withCompatFlags adds platform-required
        // mutability flags on top.
        return PendingIntent.getActivity(
            this@ChromeTabsLoadingActivity,
            100,
            intent,
            PendingIntentFlags.withCompatFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    /**
     * Hands the URL to UrlOpener instead of a Custom Tab, then finishes for the same reason as
     * openChromeTab.
     */
    override fun openExternalUrl(webUrl: String) {
        UrlOpener.openUrl(this, webUrl)
        finish()
    }

    /**
     * Leaves through the normal back handling rather than calling finish directly.
     */
    override fun closeScreen() {
        onBackPressed()
    }

    override fun showGameNotAvailableDialog() {
        with(viewBinding) {
            progress.root.visibility = View.GONE
        }
        BaseActionDialog.show(
            title = getString(R.string.error),
            message = getString(R.string.game_not_available_now),
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_GAME_NOT_AVAILABLE_DIALOG_KEY,
            positiveText = getString(R.string.ok)
        )
    }

    override fun showNetworkError() {
        with(viewBinding) {
            progress.root.visibility = View.GONE
        }
        BaseActionDialog.show(
            title = getString(R.string.error),
            message = getString(R.string.network_error),
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_NETWORK_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.ok_new)
        )
    }

    /**
     * Reuses the empty-URL request key, so pressing OK here finishes through
     * initShowEmptyUrlErrorDialogListener. The progress view is left visible.
     */
    override fun showLineLiveError() {
        BaseActionDialog.show(
            title = getString(R.string.error),
            message = getString(R.string.line_live_error_response),
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_SHOW_EMPTY_URL_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.ok_new)
        )
    }

    /**
     * The message comes from the presenter. Confirming it goes back to
     * presenter.onNicknameErrorConfirmed rather than closing the screen.
     */
    override fun showNicknameError(errorText: String) {
        BaseActionDialog.show(
            title = getString(R.string.error),
            message = errorText,
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_NICKNAME_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.ok_new)
        )
    }

    override fun showGameUrlError(errorText: String) {
        with(viewBinding) {
            progress.root.visibility = View.GONE
        }
        BaseActionDialog.show(
            title = getString(R.string.error),
            message = errorText,
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_GAME_URL_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.ok_new)
        )
    }

    override fun showNeedActivationError() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.activate_number_alert_title),
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_NEED_ACTIVATION_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.ok_new)
        )
    }

    /**
     * Positive closes the screen. Negative, labelled with the accounts title, is routed to
     * presenter.onMyAccountsClicked by initBonusAccountErrorDialogListener.
     */
    override fun showChangeBalanceErrorDialog() {
        BaseActionDialog.show(
            title = getString(R.string.change_balance_title),
            message = getString(R.string.change_balance_message),
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_BONUS_BALANCE_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.ok_new),
            negativeText = getString(R.string.my_accounts_title),
        )
    }

    /**
     * The dialog is built with the request key whose string result and negative button are wired
     * in initNickNameDialogListeners.
     */
    override fun showNicknameDialog() {
        with(supportFragmentManager) {
            val nicknameDialog = SlotNicknameDialog(SLOT_NICKNAME_DIALOG_REQUEST_KEY)
            val tag = SlotNicknameDialog.dialogTag()
            nicknameDialog.show(this, tag)
        }
    }

    /**
     * Both answers go back to the presenter, which decides whether loading continues.
     */
    override fun showConvertBalanceDialog(message: String) {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = message,
            fragmentManager = supportFragmentManager,
            requestKey = REQUEST_CONVERT_BALANCE_DIALOG_KEY,
            positiveText = getString(R.string.ok_new),
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * The dialog is opened with the balance and product ids from the intent, and any result it
     * posts under its key triggers presenter.onWalletDialogResult.
     */
    override fun showWalletMoneyDialog(result: WalletMoneyResult) {
        WalletMoneyDialog.show(
            fragmentManager = supportFragmentManager,
            openBalance = true, balanceId = balanceId,
            productId = productId,
            requestKey = REQUEST_CODE_WALLET_DIALOG_KEY
        )
    }

    /**
     * An entered nickname is handed to the presenter, which can retry the load. Cancelling
     * abandons the launch by finishing the activity.
     */
    private fun initNickNameDialogListeners() {
        setStringResultListener(this, SLOT_NICKNAME_DIALOG_REQUEST_KEY) { nickName ->
            presenter.onNicknameEntered(nickName)
        }
        setNegativeButtonListener(activity = this, requestKey = SLOT_NICKNAME_DIALOG_REQUEST_KEY) {
            finish()
        }
    }

    /**
     * The result bundle is told apart by which key it contains. If both keys are present, the
     * selection branch wins because it is checked first. A bundle with neither key is ignored.
     */
    private fun initChangeBalanceDialogListener() {
        setResultListener(this, CHANGE_BALANCE_REQUEST_KEY) { result ->
            when {
                result.containsKey(RESULT_ON_ITEM_SELECTED_LISTENER_KEY) -> presenter.onBalanceSelected()
                result.containsKey(RESULT_ON_DISMISS_KEY) -> presenter.onChangeBalanceDismissed()
            }
        }
    }

    /**
     * The six dead-end error dialogs (game not available, network, empty or line-live, game URL,
     * activation and the bonus-balance positive answer) all finish the activity on confirmation.
     */
    private fun initGameNotAvailableDialogListener() {
        setPositiveButtonListener(this, REQUEST_GAME_NOT_AVAILABLE_DIALOG_KEY) {
            finish()
        }
    }

    private fun initNicknameErrorDialogListener() {
        setPositiveButtonListener(this, REQUEST_NICKNAME_ERROR_DIALOG_KEY) {
            presenter.onNicknameErrorConfirmed()
        }
    }

    private fun initNetworkErrorDialogListener() {
        setPositiveButtonListener(this, REQUEST_NETWORK_ERROR_DIALOG_KEY) {
            finish()
        }
    }

    private fun initShowEmptyUrlErrorDialogListener() {
        setPositiveButtonListener(this, REQUEST_SHOW_EMPTY_URL_ERROR_DIALOG_KEY) {
            finish()
        }
    }

    private fun initGameUrlErrorDialogListener() {
        setPositiveButtonListener(this, REQUEST_GAME_URL_ERROR_DIALOG_KEY) {
            finish()
        }
    }

    private fun initNeedActivationErrorDialogListener() {
        setPositiveButtonListener(this, REQUEST_NEED_ACTIVATION_ERROR_DIALOG_KEY) {
            finish()
        }
    }

    /**
     * Both answers are forwarded, so the presenter alone decides whether to proceed or stop.
     */
    private fun initConvertBalanceInfoDialogListener() {
        setPositiveButtonListener(this, REQUEST_CONVERT_BALANCE_DIALOG_KEY) {
            presenter.onConvertBalanceConfirmed()
        }
        setNegativeButtonListener(activity = this, requestKey = REQUEST_CONVERT_BALANCE_DIALOG_KEY) {
            presenter.onConvertBalanceCanceled()
        }
    }

    private fun initBonusAccountErrorDialogListener() {
        setPositiveButtonListener(this, REQUEST_BONUS_BALANCE_ERROR_DIALOG_KEY) {
            finish()
        }
        setNegativeButtonListener(activity = this, requestKey = REQUEST_BONUS_BALANCE_ERROR_DIALOG_KEY) {
            presenter.onMyAccountsClicked()
        }
    }

    /**
     * Registered directly on the fragment manager with this activity as lifecycle owner. The
     * request key and bundle are ignored, so any result under the wallet key counts as completion.
     */
    private fun initWalletDialogListener() {
        supportFragmentManager.setFragmentResultListener(REQUEST_CODE_WALLET_DIALOG_KEY, this) { _, _ ->
            presenter.onWalletDialogResult()
        }
    }

    /**
     * Limits the balance picker to casino balances. Its answers arrive through
     * initChangeBalanceDialogListener.
     */
    override fun showChangeBalanceDialog() {
        ChangeBalanceDialog.show(
            BalanceType.CASINO,
            childFragmentManager = supportFragmentManager,
            requestKey = CHANGE_BALANCE_REQUEST_KEY
        )
    }

    /**
     * Starts loading with the intent's game id, which is -1 when the extra was missing.
     */
    override fun loadGame() = presenter.loadGame(gameId)

    /**
     * Launch helpers and the key strings shared by the intents, the wallet pending intent and the
     * dialog result listeners.
     */
    companion object Launcher {
        // Copies the game's fields into extras and fixes the sub category at 0.
        // FLAG_ACTIVITY_SINGLE_TOP means that when this activity is already on top, no new
        // instance is created.
        fun createIntent(context: Context, game: AggregatorGameWrapper, balanceId: Long): Intent {
            val gameData = game.value
            return Intent(context, ChromeTabsLoadingActivity::class.java)
                .putExtra(BALANCE_ID_EXTRA, balanceId)
                .putExtra(GAME_ID_EXTRA, gameData.id)
                .putExtra(GAME_NAME_EXTRA, gameData.name)
                .putExtra(GAME_PROVIDER_ID, gameData.providerId)
                .putExtra(NEED_TRANSFER_EXTRA, gameData.needTransfer)
                .putExtra(PRODUCT_ID_EXTRA, gameData.productId)
                .putExtra(NO_LOYALTY_EXTRA, gameData.noLoyalty)
                .putExtra(SUB_CATEGORY_ID_EXTRA, 0)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        fun startActivity(context: Context, game: AggregatorGameWrapper, balanceId: Long) {
            context.startActivity(createIntent(context, game, balanceId))
        }

        // Same extras as createIntent, but taken as separate arguments, including a caller-chosen
        // sub category.
        fun startActivityWithExtras(
            context: Context,
            balanceId: Long,
            gameId: Long,
            name: String,
            providerId: Long,
            needTransfer: Boolean,
            productId: Long,
            subCategoryId: Int,
            noLoyalty: Boolean
        ) {
            with(context) {
                startActivity(
                    Intent(context, ChromeTabsLoadingActivity::class.java)
                        .putExtra(BALANCE_ID_EXTRA, balanceId)
                        .putExtra(GAME_ID_EXTRA, gameId)
                        .putExtra(GAME_NAME_EXTRA, name)
                        .putExtra(GAME_PROVIDER_ID, providerId)
                        .putExtra(NEED_TRANSFER_EXTRA, needTransfer)
                        .putExtra(PRODUCT_ID_EXTRA, productId)
                        .putExtra(NO_LOYALTY_EXTRA, noLoyalty)
                        .putExtra(SUB_CATEGORY_ID_EXTRA, subCategoryId)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }
        }

        // The extra keys are read back by the lazy properties. BALANCE_ID_EXTRA and
        // PRODUCT_ID_EXTRA are also written into the wallet pending intent.
        private const val BALANCE_ID_EXTRA = "balance_id"
        private const val GAME_ID_EXTRA = "game_id"
        private const val GAME_NAME_EXTRA = "name"
        private const val GAME_PROVIDER_ID = "game_ProviderId"
        private const val NEED_TRANSFER_EXTRA = "need_transfer"
        private const val PRODUCT_ID_EXTRA = "product_id"
        private const val NO_LOYALTY_EXTRA = "NO_LOYALTY"
        private const val SUB_CATEGORY_ID_EXTRA = "SUBCATEGORY_ID"

        // Each key links one dialog to its listener in initViews. A dialog shown with a key that
        // has no listener here gets no reaction to its buttons.
        private const val REQUEST_GAME_NOT_AVAILABLE_DIALOG_KEY = "REQUEST_GAME_NOT_AVAILABLE_DIALOG_KEY"
        private const val REQUEST_NETWORK_ERROR_DIALOG_KEY = "REQUEST_NETWORK_ERROR_DIALOG_KEY"
        private const val REQUEST_SHOW_EMPTY_URL_ERROR_DIALOG_KEY = "REQUEST_SHOW_EMPTY_URL_ERROR_DIALOG_KEY"
        private const val REQUEST_NICKNAME_ERROR_DIALOG_KEY = "REQUEST_NICKNAME_ERROR_DIALOG_KEY"
        private const val REQUEST_GAME_URL_ERROR_DIALOG_KEY = "REQUEST_GAME_URL_ERROR_DIALOG_KEY"
        private const val REQUEST_NEED_ACTIVATION_ERROR_DIALOG_KEY = "REQUEST_NEED_ACTIVATION_ERROR_DIALOG_KEY"
        private const val REQUEST_BONUS_BALANCE_ERROR_DIALOG_KEY = "REQUEST_BONUS_BALANCE_ERROR_DIALOG_KEY"
        private const val REQUEST_CONVERT_BALANCE_DIALOG_KEY = "REQUEST_CONVERT_BALANCE_DIALOG_KEY"
        private const val REQUEST_CODE_WALLET_DIALOG_KEY = "REQUEST_CODE_WALLET_DIALOG_KEY"
        private const val SLOT_NICKNAME_DIALOG_REQUEST_KEY = "SLOT_NICKNAME_DIALOG_REQUEST_KEY"
        private const val CHANGE_BALANCE_REQUEST_KEY = "CHANGE_BALANCE_REQUEST_KEY"
        // Keys looked for inside the change-balance result bundle to tell a selection from a
        // dismissal.
        private const val RESULT_ON_ITEM_SELECTED_LISTENER_KEY = "RESULT_ON_ITEM_SELECTED_LISTENER_KEY"
        private const val RESULT_ON_DISMISS_KEY = "RESULT_ON_DISMISS_KEY"
    }

}
