/*
 * Builds CasinoMainViewModel only after the start screen has handed on to its next screen, using
 * the app's config interactor and router and an error handler that records every throwable. The
 * tests then check three things: which casino sections are shown before and after
 * updateAvailability, how openTab keeps or drops saved tab state, and that a failing favourites
 * clear reaches the handler.
 */
package org.melvorix.casino

import analytics.OneXGamesAnalytics
import casinoconfig.CasinoConfigProvider
import casinonavigation.CasinoNavigator
import casinostate.CasinoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.analytics.domain.scope.PromoAnalytics
import org.melvorix.casino.casino_base.presentation.CasinoMainViewModel
import org.melvorix.casino.casino_core.navigation.CasinoScreenModel
import org.melvorix.casino.favorite.domain.usecases.ClearFavoritesCacheUseCase
import org.melvorix.casino.navigation.CasinoScreenType
import org.melvorix.casino.navigation.CasinoTab
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.utils.ErrorHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The casino screen's view model (the screen is not in the checkout and nothing starts it), on the
 * running app's config and router, with an error handler that records.
 */
@RunWith(RobolectricTestRunner::class)
class CasinoMainViewModelTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Collects every throwable given to the handler; the handler never calls errorCallback.
     */
    private val errors = mutableListOf<Throwable>()
    private val navigator = CasinoNavigator()

    /**
     * By default, clearing the favourites does nothing and never fails.
     */
    private fun viewModel(clearFavorites: ClearFavoritesCacheUseCase = ClearFavoritesCacheUseCase {}): CasinoMainViewModel {
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = backend.context as App
        // The view model is built only after the start has opened its next activity, so it reads
        // the app in that state.
        backend.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val errorHandler = object : ErrorHandler {
            override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) {
                errors += throwable
            }
        }
        return CasinoMainViewModel(
            clearFavorites, navigator, CasinoConfigProvider(app, app.dependencies.configInteractor()), app.router,
            errorHandler, PromoAnalytics(app), OneXGamesAnalytics(app),
        )
    }

    @Test
    fun theSectionsTheBuildNamesReplaceMyCasinoAlone() {
        val vm = viewModel()
        val myCasinoOnly = CasinoState(
            isPromoSupported = false, isFavoritesSupported = false, isMyCasinoSupported = true,
            isProvidersSupported = false, isCategoriesSupported = false,
        )
        // Before updateAvailability, the state shows My Casino alone.
        assertEquals(myCasinoOnly, vm.getState().value)

        vm.updateAvailability()

        // res/values/app_config.xml names all five sections.
        assertEquals(CasinoState(true, true, true, true, true), vm.getState().value)
    }

    @Test
    fun aScreenOpensInItsTabWhileAnEmptyOneReplacesTheTabAtItsStart() {
        val vm = viewModel()
        // Saves a tab state for CATEGORIES so the next steps can show whether openTab keeps or
        // drops it.
        vm.saveTabStates(mapOf("slots" to true), CasinoTab.CATEGORIES)
        val category = CasinoScreenModel(CasinoScreenType.CATEGORIES, id = 5)

        // With a screen given, the replace request is not passed on: the screen opens inside the
        // tab with replace false, and the saved state stays.
        vm.openTab(CasinoTab.CATEGORIES, replace = true, screen = category)
        assertEquals(CasinoNavigator.Screen(CasinoTab.CATEGORIES, category, replace = false), vm.getScreenFlow().value)
        assertEquals(mapOf("slots" to true), vm.getTabStates()[CasinoTab.CATEGORIES])

        // Without a screen, the tab's start screen replaces it with replace true, and the saved
        // state for that tab is removed.
        vm.openTab(CasinoTab.CATEGORIES, replace = true)
        assertEquals(CasinoNavigator.Screen(CasinoTab.CATEGORIES, CasinoScreenModel(), replace = true), vm.getScreenFlow().value)
        assertFalse(CasinoTab.CATEGORIES in vm.getTabStates())
    }

    @Test
    fun aFailureToClearTheFavouritesReachesTheErrorHandler() {
        val failure = IllegalStateException("favourites not cleared")
        val vm = viewModel(ClearFavoritesCacheUseCase { throw failure })

        vm.clearFavorites()
        // The clear may report on another thread, so the condition form waits up to five seconds
        // for the handler.
        backend.idleUntil { errors.isNotEmpty() }

        // The exact thrown instance arrives once, with no other errors.
        assertEquals(listOf<Throwable>(failure), errors)
    }
}
