/*
 * Serves as the view model for the main casino screen, tying the casino UI to navigation, feature
 * configuration and analytics. It keeps a single CasinoState flow whose feature flags start with
 * only My Casino enabled and are overwritten from CasinoConfigProvider when updateAvailability is
 * called. Tab states, the screen flow and tab opening all go through CasinoNavigator, which is
 * initialized in the constructor before any of these calls. Clearing favorites runs as a coroutine
 * whose failures are passed to ErrorHandler.
 */
package org.melvorix.casino.casino_base.presentation

import androidx.lifecycle.viewModelScope
import casinoconfig.CasinoConfigProvider
import analytics.OneXGamesAnalytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.melvorix.analytics.domain.scope.PromoAnalytics
import org.melvorix.casino.casino_core.navigation.CasinoScreenModel
import org.melvorix.casino.favorite.domain.usecases.ClearFavoritesCacheUseCase
import org.melvorix.casino.navigation.CasinoScreenType
import org.melvorix.casino.navigation.CasinoTab
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import casinonavigation.CasinoNavigator
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import casinostate.CasinoState

class CasinoMainViewModel(
    private val clearFavoritesCacheUseCase: ClearFavoritesCacheUseCase,
    private val casinoNavigator: CasinoNavigator,
    private val casinoConfigProvider: CasinoConfigProvider,
    private val router: Router,
    private val errorHandler: ErrorHandler,
    private val promoAnalytics: PromoAnalytics,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
) : BaseViewModel() {

    /**
     * Coroutines launched with this handler, currently only clearFavorites, report uncaught
     * failures to errorHandler instead of letting them reach the default handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorHandler.handleError(throwable)
    }

    /**
     * Until updateAvailability runs, collectors see only My Casino enabled and every other section
     * disabled.
     */
    private val state = MutableStateFlow(
        CasinoState(
            isPromoSupported = false,
            isFavoritesSupported = false,
            isMyCasinoSupported = true,
            isProvidersSupported = false,
            isCategoriesSupported = false,
        )
    )

    init {
        // Runs once per view model instance, so the navigator is ready before any getter,
        // saveTabStates or openTab call reaches it.
        casinoNavigator.initialize()
    }

    fun updateAvailability() {
        // Replaces the whole state with all five flags read from the config provider at call time,
        // rather than updating individual fields.
        state.value = CasinoState(
            isPromoSupported = casinoConfigProvider.isPromoSupported,
            isFavoritesSupported = casinoConfigProvider.isFavoritesSupported,
            isMyCasinoSupported = casinoConfigProvider.isMyCasinoSupported,
            isProvidersSupported = casinoConfigProvider.isProvidersSupported,
            isCategoriesSupported = casinoConfigProvider.isCategoriesSupported,
        )
    }

    fun clearFavorites() {
        viewModelScope.launch(exceptionHandler) { clearFavoritesCacheUseCase.clearFavoritesCache() }
    }

    fun getTabStates() = casinoNavigator.tabStates()
    fun getScreenFlow() = casinoNavigator.screenFlow()
    /**
     * Returned as a read-only StateFlow so only this view model writes the state.
     */
    fun getState(): StateFlow<CasinoState> = state
    fun saveTabStates(map: Map<String, Boolean>, tab: CasinoTab) {
        casinoNavigator.saveTabStates(map, tab)
    }

    fun trackScreen(screen: CasinoScreenType) = oneXGamesAnalytics.trackScreen(screen)
    fun trackPromo() = promoAnalytics.trackPromo()
    fun goBack() = router.exit()
    fun openTab(tab: CasinoTab, replace: Boolean, screen: CasinoScreenModel = CasinoScreenModel()) {
        // An empty screen model opens the tab's default screen and passes replace on; otherwise
        // the given screen is opened and replace is not used.
        if (screen.isEmpty()) {
            casinoNavigator.openTabWithDefaults(tab, replace = replace)
        } else {
            casinoNavigator.openTab(tab, screen)
        }
    }
}
