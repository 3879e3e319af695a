/*
 * Shows a transaction history screen through a Moxy view state. It loads the last balance, then
 * the profile, which fills the list of verification and rules categories and sets the pay-in and
 * pay-out buttons. For a non-bonus balance, getHistory fetches one page of transactions on the IO
 * dispatcher inside a coroutine scope, then pushes the items or an empty view. The fields hold the
 * current balance and the pagination cursor shared by these steps, so a changed balance resets the
 * cursor before its first page is requested. Connection changes and stale-refresh calls re-enter
 * the same balance load, and category taps route to identification flows, screens or documents.
 */
package org.melvorix.feature.transactionhistory.view

import android.content.Context
import androidx.fragment.app.FragmentManager
import categories.RulesCategory
import categories.RulesSpacer
import com.garretia.domain.info.rules.interactors.PdfRuleInteractor
import com.garretia.domain.info.rules.models.DocRuleType
import com.melvorix.config.domain.model.common.IdentificationFlowEnum
import com.melvorix.config.domain.model.settings.BalanceManagementTypeEnum
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.models.profile.cupis.CupisIdentificationState
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.entity.isGuest
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import configs.ConfigInteractor
import dispatchers.CoroutineDispatchers
import infointeractor.SearchQueryHandler
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import connection.ConnectionObserver
import org.melvorix.analytics.domain.scope.AccountsAnalytics
import org.melvorix.analytics.domain.scope.DepositAnalytics
import org.melvorix.analytics.domain.scope.TransactionsHistoryAnalytics
import org.melvorix.domain.transactionhistory.interactors.TransactionsHistoryInteractor
import org.melvorix.domain.transactionhistory.models.OutPayDateModel
import org.melvorix.ui_common.exception.DownloadDocumentException
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchSafe
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import providers.BalanceProfileProvider
import providers.TransactionHistoryEnableProvider
import rxutils.RelatedUpdaterDelegate
import rx.applySchedulers
import rx.withLoading
import transactionhistory.R
import transactions.PaginationInfo
import transactions.TransactionHistoryPage
import transactionhistory.TransactionHistoryItem as HistoryItem

/**
 * The coroutine scope runs on the main dispatcher, and only the page request is switched to IO. Rx
 * results come back through applySchedulers and update the same fields.
 */
@InjectViewState
class TransactionsHistoryPresenter(
    private val appScreensProvider: AppScreensProvider,
    private val payInteractor: TransactionsHistoryInteractor,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    private val balanceInteractor: BalanceInteractor,
    private val balanceProfileInteractorProvider: BalanceProfileProvider,
    private val infoInteractorProvider: SearchQueryHandler,
    private val profileInteractor: ProfileInteractor,
    private val configInteractor: ConfigInteractor,
    private val settingsScreenProvider: SettingsScreenProvider,
    private val documentRuleInteractor: PdfRuleInteractor,
    private val transactionHistoryEnableProvider: TransactionHistoryEnableProvider,
    private val depositAnalytics: DepositAnalytics,
    private val transactionsHistoryAnalytics: TransactionsHistoryAnalytics,
    private val accountsAnalytics: AccountsAnalytics,
    private val router: Router,
    private val connectionObserver: ConnectionObserver,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val lottieConfigurator: LottieConfigurator,
    errorHandler: ErrorHandler
) : BasePresenter<TransactionsHistoryView>(errorHandler) {

    /**
     * applyBalance compares this by equality to decide whether pagination must restart. Setting it
     * to null makes the next loaded balance count as new.
     */
    private var balance: Balance? = null
    /**
     * Sent with the cursor ids to getPage.
     */
    private var balanceId = 0L
    private var hasItems = false
    /**
     * Stays false until a page with items is shown. While it is false, every applied balance also
     * reloads the profile.
     */
    private var hasLoadedHistory = false
    /**
     * Passed to lockAppBar and expandAppBar. The view updates it, and showEndState sets it back to
     * true.
     */
    private var hasMorePages = true
    /**
     * Read once in checkHistoryEnabled. It gates getHistory, the trailing spacer row and the
     * title.
     */
    private var isHistoryEnabled = false
    /**
     * The cursor sent to getPage. A null start id marks a first-page request, which shows the
     * global progress bar.
     */
    private var pageStartId: Long? = null
    private var pageEndId: Long? = null
    @Volatile
    private var isBonusBalance: Boolean = false
    /**
     * reloadIfStale measures its 2000 ms window from this value. It is set both when a refresh
     * starts and when a page arrives.
     */
    private var lastRequestTime: Long = 0L
    /**
     * True while a refresh spinner may still be visible. The first of the error paths or
     * getHistory to see it hides the spinner and clears the flag.
     */
    private var showLoading: Boolean = false
    private var wasDisconnected: Boolean = false

    /**
     * The SupervisorJob keeps one failed history request from cancelling the scope, so later
     * getHistory calls can still launch. onDestroy cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.main())

    /**
     * Disposed in detachView and whenever a bonus balance is applied.
     */
    private var infoDisposable by RelatedUpdaterDelegate(getDestroyDisposable())

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs on the first attach only, so the enable flag is read once per presenter.
        checkHistoryEnabled()
    }

    override fun onDestroy() {
        // Cancelling before super stops any page request still in flight before the base teardown
        // runs.
        scope.cancel()
        super.onDestroy()
    }

    override fun attachView(view: TransactionsHistoryView) {
        super.attachView(view)
        // Subscribed on every attach and disposed on detach, so connection changes drive balance
        // loads only while a view is attached.
        observeConnection()
        // Restores the app bar from the hasMorePages value stored before a reattach.
        viewState.expandAppBar(hasMorePages)
    }

    override fun detachView(view: TransactionsHistoryView) {
        super.detachView(view)
        infoDisposable?.dispose()
    }

    private fun checkHistoryEnabled() {
        isHistoryEnabled = transactionHistoryEnableProvider.isEnabled()
        viewState.enablePullToRefresh(isHistoryEnabled)
    }

    fun reloadBalance() {
        loadLastBalance()
    }

    /**
     * Allows at most one refresh per 2000 ms. For example, with lastRequestTime 10000, a call at
     * 11500 gives 1500 and only hides the spinner. A call at 12000 clears the held balance and
     * reloads it, so applyBalance treats it as new and requests the first page again.
     */
    fun reloadIfStale() {
        val shouldReload = System.currentTimeMillis() - lastRequestTime >= 2000
        showLoading = shouldReload

        if (shouldReload) {
            lastRequestTime = System.currentTimeMillis()
            // Cleared so the reloaded balance also reloads the profile.
            hasLoadedHistory = false
            balance = null
            loadLastBalance()
        } else {
            viewState.hideRefreshing()
        }
    }

    /**
     * Only stored here; the value is read back when the app bar is locked or expanded.
     */
    fun updateHasMorePages(hasMorePages: Boolean) {
        this.hasMorePages = hasMorePages
    }

    fun onBackPressed() {
        router.exit()
    }

    fun openSettingsDialog(fragmentManager: FragmentManager) {
        settingsScreenProvider.showSettingsDialog(fragmentManager)
    }

    /**
     * Disposed on detach, so a load still running at detach never reaches applyBalance.
     */
    private fun loadLastBalance() {
        balanceInteractor
            .lastBalance()
            .applySchedulers()
            .subscribe(::onBalanceLoaded, ::onBalanceLoadError)
            .disposeOnDetach()
    }

    private fun onBalanceLoaded(balance: Balance) {
        applyBalance(balance)
    }

    /**
     * Hides a pending spinner once, then uses the same error classification as the profile load.
     */
    private fun onBalanceLoadError(error: Throwable) {
        if (showLoading) {
            viewState.hideRefreshing()
            showLoading = false
        }
        handleLoadError(error)
    }

    /**
     * Only a balance unequal to the held one resets the cursor and requests a first page. An equal
     * balance skips straight to updating the balance info. For a bonus balance, getHistory returns
     * without a request because isBonusBalance was set just before, and the branch below shows the
     * empty history view instead.
     */
    private fun applyBalance(balance: Balance) {
        if (this.balance != balance) {
            // Clears the held balance and the cursor; the lines below set them again from the new
            // balance.
            resetState()
            hasLoadedHistory = false
            balanceId = balance.id
            isBonusBalance = balance.bonus
            this.balance = balance
            getHistory(balance.currencySymbol)
            if (this.balance?.bonus == true) {
                infoDisposable?.dispose()
                viewState.lockAppBar(false, hasMorePages)
                if (isHistoryEnabled) {
                    viewState.showEmptyView(
                        getErrorLottieConfig(R.string.transaction_history_empty),
                        LottieEmptyViewState.NoEvents
                    )
                } else {
                    viewState.hideEmptyView()
                }
                isBonusBalance = true
            }
        }
        // Runs for every loaded balance, whether it changed or not.
        viewState.updateBalanceInfo(balance)
        // The profile, and with it the category list and buttons, is reloaded until a history page
        // with items has been shown.
        if (!hasLoadedHistory) {
            loadProfile()
        }
    }

    private fun loadProfile() {
        profileInteractor.getProfile(false)
            .applySchedulers()
            .subscribe(::onProfileLoaded, ::onProfileLoadError)
            .disposeOnDetach()
    }

    private fun onProfileLoaded(profileInfo: ProfileInfo) {
        // The category list is built before the button states are set.
        showProfileItems(profileInfo)
        updateViewStates(profileInfo)
    }

    private fun onProfileLoadError(error: Throwable) {
        if (showLoading) {
            viewState.hideRefreshing()
            showLoading = false
        }
        handleLoadError(error)
    }

    /**
     * A spacer row is appended only when there are categories and history is enabled, so two
     * categories give three rows. The title shows only when there are no categories and history is
     * enabled.
     */
    private fun showProfileItems(profileInfo: ProfileInfo) {
        val items = buildHistoryItems(profileInfo)
        val displayItems = if (items.isNotEmpty() && isHistoryEnabled) {
            items + listOf(RulesSpacer())
        } else {
            items
        }
        viewState.showTitle(items.isEmpty() && isHistoryEnabled)
        viewState.setItems(displayItems)
    }

    /**
     * Pay-in needs a non-bonus balance plus, when the config enables balance, a verified profile;
     * with balance disabled, verification counts as passed. A null balance counts as not real, so
     * both buttons are disabled. Pay-out adds one gate under KZ_VERIGRAM: it stays disabled while
     * isVerificationNeeded returns true.
     */
    private fun updateViewStates(profileInfo: ProfileInfo) {
        val config = configInteractor.getCommonConfig()
        val balanceEnabled = config.isBalanceEnabled
        val isRealBalance = balance?.bonus == false
        val isVerified = if (balanceEnabled) profileInfo.isVerified() else true
        viewState.setButtonPayInState(isVerified && isRealBalance)
        val isKzVerigram = config.identificationFlow == IdentificationFlowEnum.KZ_VERIGRAM
        val needVerify = if (isKzVerigram) isVerificationNeeded(profileInfo) else false
        viewState.setButtonPayOutState(isVerified && isRealBalance && !(isKzVerigram && needVerify))
    }

    /**
     * Both done statuses need nothing more. NEED_VERIFICATION depends on the account creation
     * time, and every other status requires verification.
     */
    private fun isVerificationNeeded(profileInfo: ProfileInfo): Boolean =
        when (profileInfo.upridStatus) {
            UpridStatusEnum.VERIFICATION_DONE,
            UpridStatusEnum.VERIGRAM_VERIFICATION_DONE -> false
            UpridStatusEnum.NEED_VERIFICATION ->
                isDateAfterCutoff(profileInfo.createdDate)

            else -> true
        }

    /**
     * createdDate is read as epoch seconds and scaled to milliseconds, so "1700000000" becomes
     * 1700000000000, which is above the cutoff and returns true. Text that is not a whole number
     * ends in the catch, which also returns true, so verification is treated as required.
     */
    private fun isDateAfterCutoff(dateString: String): Boolean {
        return try {
            val epochSeconds = dateString.toLong()
            val milliseconds = epochSeconds * 1000
            milliseconds > VERIFICATION_CUTOFF_MILLIS
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Rows come in a fixed order: status, Verigram and Identification, each only for non-guests,
     * then the management rows in config order. A guest therefore gets management rows only. The
     * method also records whether any row was produced.
     */
    private fun buildHistoryItems(profileInfo: ProfileInfo): List<RulesCategory> {
        val isBalanceEnabled = configInteractor.getCommonConfig().isBalanceEnabled
        val cmsList = configInteractor.getSettingsConfig().balanceManagementTypes
        val items = mutableListOf<RulesCategory>()

        if (profileInfo.isGuest().not() && isBalanceEnabled) {
            addStatusItem(items, profileInfo)
        }

        // The IDENTIFICATION setting controls the Verigram row, while DOCUMENT_LOAD below controls
        // the Identification row.
        val isIdentificationEnabled = cmsList.contains(
            BalanceManagementTypeEnum.IDENTIFICATION
        )
        if (profileInfo.isGuest().not() && isIdentificationEnabled) {
            addVerigramItem(items, profileInfo)
        }

        val isFinDocEnabled = cmsList.contains(
            BalanceManagementTypeEnum.DOCUMENT_LOAD
        )
        if (profileInfo.isGuest().not() && isFinDocEnabled) {
            addIdentificationItem(items, profileInfo)
        }

        items.addAll(buildManagementItems(cmsList))

        val result = items.toList()
        hasItems = result.isNotEmpty()
        return result
    }

    private fun addStatusItem(
        items: MutableList<RulesCategory>,
        profileInfo: ProfileInfo
    ) {
        items.add(
            RulesCategory.Verification(
                isLive = profileInfo.isVerified()
            )
        )
    }

    private fun addVerigramItem(
        items: MutableList<RulesCategory>,
        profileInfo: ProfileInfo
    ) {
        // Live for either done status.
        items.add(
            RulesCategory.Verigram(
                isLive = profileInfo.upridStatus == UpridStatusEnum.VERIFICATION_DONE ||
                    profileInfo.upridStatus == UpridStatusEnum.VERIGRAM_VERIFICATION_DONE
            )
        )
    }

    private fun addIdentificationItem(
        items: MutableList<RulesCategory>,
        profileInfo: ProfileInfo
    ) {
        // Live only for VERIFICATION_DONE; VERIGRAM_VERIFICATION_DONE leaves this row not live.
        items.add(
            RulesCategory.Identification(
                isLive = profileInfo.upridStatus == UpridStatusEnum.VERIFICATION_DONE
            )
        )
    }

    /**
     * Maps the settings to rows in list order, so a repeated setting gives a repeated row.
     * Settings without a mapping here, such as IDENTIFICATION and DOCUMENT_LOAD, add nothing.
     */
    private fun buildManagementItems(cmsList: List<BalanceManagementTypeEnum>): List<RulesCategory> {
        val items: MutableList<RulesCategory> = mutableListOf()
        for (cms in cmsList) {
            when (cms) {
                BalanceManagementTypeEnum.ANNUL_REPORT -> items.add(RulesCategory.AnnulReport)

                BalanceManagementTypeEnum.FINANCIAL_SECURITY ->
                    items.add(RulesCategory.FinancialSecurity)

                BalanceManagementTypeEnum.RESPONSIBLE_GAMING -> items.add(RulesCategory.ResponsibleGaming)

                BalanceManagementTypeEnum.CUSTOM_RESPONSIBLE_GAMING -> items.add(RulesCategory.CustomResponsibleGaming)

                BalanceManagementTypeEnum.REWARD_SYSTEM -> items.add(RulesCategory.RewardSystem)

                else -> {}
            }
        }

        return items
    }

    /**
     * Public so the view can ask for the next page; the stored cursor decides which page is
     * fetched. The default currency symbol comes from the held balance, or an empty string when
     * none is held. When history is disabled it returns before touching the spinner, while a bonus
     * balance returns only after the spinner is hidden.
     */
    fun getHistory(currencySymbol: String = balance?.currencySymbol.orEmpty()) {
        if (!isHistoryEnabled) return

        if (showLoading) {
            viewState.hideRefreshing()
            showLoading = false
        }

        if (isBonusBalance) return

        // Only a first-page request shows the global progress bar and lets its errors replace the
        // list with an error view. Errors on later pages only reset the view's page-loading state.
        val needShowGlobalLoading = pageStartId == null
        viewState.showChildFragmentProgressBar(needShowGlobalLoading)

        // The needShowGlobalLoading flag is captured at launch, so the error path uses the value
        // from when the request started.
        scope.launchSafe(
            exceptionHandler = { processPageError(needShowGlobalLoading, it) },
            doOnFinally = { resetLoadingState() },
        ) {
            loadTransactionHistory(currencySymbol)
        }
    }

    private suspend fun loadTransactionHistory(currencySymbol: String) {
        val items = getTransactionHistoryItems(currencySymbol)
        // Recorded after the response, so reloadIfStale also skips refreshes for 2000 ms after any
        // page arrives.
        lastRequestTime = System.currentTimeMillis()

        when {
            // isBonusBalance here already holds the flag from the page just fetched. An empty
            // bonus page therefore shows nothing instead of the empty view.
            isBonusBalance && items.isEmpty() -> return
            items.isEmpty() -> {
                showEmptyState()
            }

            else -> {
                showHistoryItems(items)
            }
        }
    }

    private suspend fun getTransactionHistoryItems(currencySymbol: String): List<HistoryItem> {
        // The request runs on the IO dispatcher with the current cursor and balance id.
        val page = withContext(coroutineDispatchers.io()) {
            payInteractor.getPage(pageStartId, pageEndId, balanceId)
        }
        // A valid page moves the cursor and the bonus flag. An invalid page leaves both unchanged
        // and yields an empty list, which the caller turns into the empty state.
        return if (page.isValid()) {
            val paginationInfo = getPaginationInfo(page)
            updatePagination(page.isBonusBalance, paginationInfo)
            // Each entry is wrapped with the currency symbol passed in for this request.
            page.entries.map {
                HistoryItem(it, currencySymbol)
            }
        } else {
            emptyList()
        }
    }

    private fun showHistoryItems(items: List<HistoryItem>) {
        viewState.updateItems(items)
        viewState.lockAppBar(false, hasMorePages)
        // Marks history as loaded, so later balances stop triggering profile reloads.
        hasLoadedHistory = true
    }

    /**
     * When the first entry carries no pagination info, both ids become null, and the next
     * getHistory then counts as a first-page request.
     */
    private fun updatePagination(isBonusBalance: Boolean, paginationInfo: PaginationInfo?) {
        this.isBonusBalance = isBonusBalance
        pageStartId = paginationInfo?.startId
        pageEndId = paginationInfo?.endId
    }

    private fun processPageError(withGlobalLoading: Boolean, error: Throwable) {
        if (withGlobalLoading) {
            handleLoadError(error)
        }
        viewState.resetPageLoadingState()
    }

    private fun resetLoadingState() {
        viewState.showChildFragmentProgressBar(false)
        viewState.hideRefreshing()
        showLoading = false
    }

    /**
     * Clears the held balance, cursor and bonus flag; applyBalance sets them again right after
     * this call.
     */
    private fun resetState() {
        balance = null
        balanceId = 0
        pageStartId = null
        pageEndId = null
        isBonusBalance = false
    }

    fun showEmptyState() {
        viewState.showEmptyView(
            getErrorLottieConfig(R.string.transaction_history_empty),
            LottieEmptyViewState.NoEvents
        )
        showEndState()
    }

    /**
     * Locks the app bar and sets hasMorePages back to true after an empty or error view.
     */
    private fun showEndState() {
        viewState.lockAppBar(true, true)
        hasMorePages = true
    }

    /**
     * Timeouts, unknown hosts, ServerException and UnauthorizedException hide the title and
     * replace the content with the data-retrieval error view. Any other error goes to the base
     * handleError instead.
     */
    private fun handleLoadError(error: Throwable) {
        val isNetworkError = when (error) {
            is SocketTimeoutException,
            is UnknownHostException,
            is ServerException -> true

            else -> false
        }

        if (isNetworkError || error is UnauthorizedException) {
            viewState.showTitle(false)
            viewState.showEmptyView(
                getErrorLottieConfig(R.string.data_retrieval_error),
                LottieEmptyViewState.Error
            )
            showEndState()
        } else {
            handleError(error)
        }
    }

    /**
     * Routes by the configured flow. NO_VERIFICATION and any flow not listed do nothing, and the
     * three *_GH flows share a single screen.
     */
    fun openIdentificationFlow() {
        val identificationFlow = configInteractor.getCommonConfig().identificationFlow
        if (identificationFlow == IdentificationFlowEnum.NO_VERIFICATION) return
        when (identificationFlow) {
            IdentificationFlowEnum.STAVKA_CUPIS -> loadCupisState()
            IdentificationFlowEnum.KZ_VERIGRAM -> router.navigateTo(settingsScreenProvider.kzVerigramScreen())
            IdentificationFlowEnum.BETWINNER_GH,
            IdentificationFlowEnum.MELBET_GH,
            IdentificationFlowEnum.BET_22_GH -> router.navigateTo(settingsScreenProvider.bet22Screen())

            IdentificationFlowEnum.UA -> router.navigateTo(settingsScreenProvider.uaScreen())

            else -> {}
        }
    }

    private fun openIdentificationScreen() {
        router.navigateTo(settingsScreenProvider.identificationScreen())
    }

    /**
     * The lookup is tied to destroy rather than detach, unlike the profile load used for the list.
     */
    private fun loadCupisState() {
        profileInteractor.getProfile(false)
            .map { profileInfo -> getCupisIdentificationState(profileInfo) }
            .applySchedulers()
            .subscribe(::onCupisStateChanged, ::handleError)
            .disposeOnDestroy()
    }

    /**
     * A verified profile maps to DEFAULT, which opens the identification screen.
     */
    private fun getCupisIdentificationState(profileInfo: ProfileInfo): CupisIdentificationState =
        if (profileInfo.isVerified().not()) profileInfo.cupisState
        else CupisIdentificationState.DEFAULT

    /**
     * A null state, or any state not listed, does nothing.
     */
    private fun onCupisStateChanged(cupisIdentificationState: CupisIdentificationState?) {
        when (cupisIdentificationState) {
            CupisIdentificationState.DEFAULT,
            CupisIdentificationState.UNKNOWN -> openIdentificationScreen()

            CupisIdentificationState.SIMPLE,
            CupisIdentificationState.ALTERNATIVE,
            CupisIdentificationState.FULL -> viewState.showCupisFastDialog()

            CupisIdentificationState.ERROR -> viewState.showCupisStateError()

            else -> {}
        }
    }

    /**
     * fileDir is used only for ResponsibleGaming, where it is handed to the document loader.
     */
    fun onCategoryClicked(category: RulesCategory, fileDir: File) {
        when (category) {
            is RulesCategory.Identification,
            is RulesCategory.Verification,
            is RulesCategory.Verigram -> openIdentificationFlow()

            is RulesCategory.AnnulReport -> openAnnulReport()

            is RulesCategory.FinancialSecurity -> openFinancialSecurity()

            is RulesCategory.RewardSystem -> viewState.openRewardSystem()

            is RulesCategory.ResponsibleGaming -> openDocumentRules(fileDir)

            is RulesCategory.CustomResponsibleGaming -> openRuleCategory(category)
        }
    }

    fun openAnnulReport() {
        router.navigateTo(settingsScreenProvider.annulReportScreen())
    }

    fun openFinancialSecurity() {
        router.navigateTo(settingsScreenProvider.financialSecurityScreen())
    }

    fun openRewardScreen() {
        // Logs the analytics event before navigating.
        accountsAnalytics.logRewardClick()
        router.navigateTo(settingsScreenProvider.rewardSystemScreen())
    }

    /**
     * The rule id is built asynchronously from the category's ruleType, then used to open the
     * rules screen with the category's title.
     */
    private fun openRuleCategory(category: RulesCategory) {
        infoInteractorProvider.buildRuleId(category.ruleType)
            .applySchedulers()
            .subscribe({ id -> openRuleDetails(category, id) }, ::handleError)
            .disposeOnDestroy()
    }

    private fun openRuleDetails(category: RulesCategory, ruleId: String) {
        router.navigateTo(
            appScreensProvider.rulesFragmentScreen(ruleId, category.titleRes(), false)
        )
    }

    /**
     * showLoadingDocuments is toggled around the load by withLoading. Any failure is replaced with
     * DownloadDocumentException before it reaches handleError.
     */
    private fun openDocumentRules(fileDir: File) {
        documentRuleInteractor.getDocumentRules(fileDir, DocRuleType.RESPONSIBLE_GAMING_DOC_RULES)
            .applySchedulers()
            .withLoading(viewState::showLoadingDocuments)
            .subscribe(viewState::openDocumentRules, ::onDownloadDocumentError)
            .disposeOnDestroy()
    }

    fun openPlatformSettings(context: Context) {
        settingsScreenProvider.openPlatformSettings(context)
    }

    private fun onDownloadDocumentError(error: Throwable) {
        handleError(DownloadDocumentException())
    }

    /**
     * The balance id is read once and reused for both the profile check and the navigation, so
     * payment opens for the same balance that was checked. A true result opens payment; a false
     * one shows the payout error.
     */
    fun checkBonusBalance(fromPayIn: Boolean) {
        transactionsHistoryAnalytics.logPaymentClick()
        val lastBalanceId = balanceInteractor.lastBalanceId()
        balanceProfileInteractorProvider.getBalanceProfile(lastBalanceId)
            .applySchedulers()
            .subscribe(
                { onBonusBalanceChecked(fromPayIn, lastBalanceId, it) },
                ::handleError
            )
            .disposeOnDetach()
    }

    private fun onBonusBalanceChecked(
        payIn: Boolean,
        newBalanceId: Long,
        notBonusBalance: Boolean
    ) {
        if (notBonusBalance) {
            depositAnalytics.trackDepositClick()
            blockPaymentNavigator.navigate(router, payIn, newBalanceId)
        } else {
            viewState.showPayoutError()
        }
    }

    /**
     * Only the first entry of the page is inspected. For a date group, that group's own first
     * entry supplies the ids. An empty page or group, or any other entry type, gives null.
     */
    private fun getPaginationInfo(page: TransactionHistoryPage): PaginationInfo? =
        when (val first = page.entries.firstOrNull()) {
            is OutPayDateModel -> first.entries.firstOrNull()
            is PaginationInfo -> first
            else -> null
        }

    private fun observeConnection() {
        connectionObserver.connectionStateObservable()
            .applySchedulers()
            .subscribe(::onConnectionChanged, ::handleError)
            .disposeOnDetach()
    }

    /**
     * A connected emission, the first one included, clears the view and forces a fresh balance
     * load. A disconnected one loads a balance if none is held and shows the error view.
     */
    private fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected && !wasDisconnected) {
            viewState.hideEmptyView()
            balance = null
            loadLastBalance()
        } else if (!isConnected) {
            if (balance == null) {
                loadLastBalance()
            }
            viewState.showEmptyView(
                getErrorLottieConfig(R.string.data_retrieval_error),
                LottieEmptyViewState.Error
            )
            showEndState()
            wasDisconnected = false
        }
    }

    /**
     * Always uses the ERROR animation set, including for the empty-history text.
     */
    private fun getErrorLottieConfig(resId: Int): EmptyViewModel {
        return lottieConfigurator.getConfig(LottieSet.ERROR, resId)
    }

    companion object {
        /**
         * Compared in milliseconds against the parsed account creation time in isDateAfterCutoff.
         */
        private const val VERIFICATION_CUTOFF_MILLIS = 1652313600000L
    }
}
