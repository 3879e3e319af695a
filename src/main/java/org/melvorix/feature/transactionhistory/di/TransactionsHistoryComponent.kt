/*
 * Builds the objects of the balance management screen from what the app supplies. The app
 * implements TransactionsHistoryDependencies and hands out a TransactionsHistoryComponent through
 * the provider interface. inject copies the date formatter and screens provider into
 * BalanceManagementFragment and leaves it a factory. The presenter is made only when that factory
 * is called with a Router, so the fragment can supply the router it was opened with. Each getter
 * is called again at every use, so whether two presenters share an object depends on how the
 * dependencies are implemented.
 */
package org.melvorix.feature.transactionhistory.di

import com.garretia.domain.info.rules.interactors.PdfRuleInteractor
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import configs.ConfigInteractor
import connection.ConnectionObserver
import dispatchers.CoroutineDispatchers
import infointeractor.SearchQueryHandler
import org.melvorix.analytics.domain.scope.AccountsAnalytics
import org.melvorix.analytics.domain.scope.DepositAnalytics
import org.melvorix.analytics.domain.scope.TransactionsHistoryAnalytics
import org.melvorix.domain.transactionhistory.interactors.TransactionsHistoryInteractor
import org.melvorix.feature.transactionhistory.view.BalanceManagementFragment
import org.melvorix.feature.transactionhistory.view.TransactionsHistoryPresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import providers.BalanceProfileProvider
import providers.TransactionHistoryEnableProvider

/** What the balance management screen takes from the app. */
interface TransactionsHistoryDependencies {
    /**
     * Used twice: once for the fragment's router field and once as the presenter's first argument.
     */
    fun appScreensProvider(): AppScreensProvider
    fun transactionsHistoryInteractor(): TransactionsHistoryInteractor
    fun blockPaymentNavigator(): BlockPaymentNavigator
    fun balanceInteractor(): BalanceInteractor
    fun balanceProfileProvider(): BalanceProfileProvider
    fun infoInteractor(): SearchQueryHandler
    fun profileInteractor(): ProfileInteractor
    fun configInteractor(): ConfigInteractor
    fun settingsScreenProvider(): SettingsScreenProvider
    fun pdfRuleInteractor(): PdfRuleInteractor
    fun transactionHistoryEnableProvider(): TransactionHistoryEnableProvider
    fun depositAnalytics(): DepositAnalytics
    fun transactionsHistoryAnalytics(): TransactionsHistoryAnalytics
    fun accountsAnalytics(): AccountsAnalytics
    fun connectionObserver(): ConnectionObserver
    fun coroutineDispatchers(): CoroutineDispatchers
    fun lottieConfigurator(): LottieConfigurator
    fun errorHandler(): ErrorHandler
    /**
     * The only dependency the presenter does not receive; inject gives it to the fragment alone.
     */
    fun dateFormatter(): DateFormatter
}

/**
 * Holds nothing but the dependencies, and reads none of them until inject or the factory runs.
 */
class TransactionsHistoryComponent(private val dependencies: TransactionsHistoryDependencies) {

    /** Makes the screen's presenter for the [Router] the screen was opened with. */
    fun interface TransactionsHistoryPresenterFactory {
        /**
         * Each call returns a new presenter; nothing here caches it.
         */
        fun create(router: Router): TransactionsHistoryPresenter
    }

    /**
     * The with block lets the getters be called without a prefix. It ends in an assignment, so
     * inject returns Unit.
     */
    fun inject(fragment: BalanceManagementFragment) = with(dependencies) {
        fragment.dateFormatter = dateFormatter()
        // The fragment's router field receives the screens provider, not the Router the factory is
        // later given.
        fragment.router = appScreensProvider()
        // The arguments are positional, so their order must match TransactionsHistoryPresenter's
        // constructor. The factory's router goes fifteenth, after accountsAnalytics. Every
        // invocation calls all the getters afresh.
        fragment.transactionsHistoryPresenterFactory = TransactionsHistoryPresenterFactory { router ->
            TransactionsHistoryPresenter(
                appScreensProvider(),
                transactionsHistoryInteractor(),
                blockPaymentNavigator(),
                balanceInteractor(),
                balanceProfileProvider(),
                infoInteractor(),
                profileInteractor(),
                configInteractor(),
                settingsScreenProvider(),
                pdfRuleInteractor(),
                transactionHistoryEnableProvider(),
                depositAnalytics(),
                transactionsHistoryAnalytics(),
                accountsAnalytics(),
                router,
                connectionObserver(),
                coroutineDispatchers(),
                lottieConfigurator(),
                errorHandler(),
            )
        }
    }
}

/** Implemented by the Application. */
interface TransactionsHistoryComponentProvider {

    /**
     * The component keeps no state of its own beyond its dependencies, so one shared instance and
     * one made per call behave the same in inject.
     */
    fun transactionsHistoryComponent(): TransactionsHistoryComponent
}
