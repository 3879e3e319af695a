/*
 * Checks the all-games presenter against a stub backend. Each test serves the games and categories
 * JSON and may preset the games manager's saved category, sort, type or filter. It then builds the
 * presenter from the section's Dagger component and attaches a recording view. Assertions wait
 * with idleUntil on the view's fields, which stay null until the presenter first calls the
 * matching method.
 */
package com.drarorix.gamesui

import com.drarorix.gamesui.di.DaggerOneXGamesComponent
import com.drarorix.gamesui.di.OneXGamesDependencies
import com.drarorix.gamesui.features.games.presenters.OneXGamesAllGamesWithFavoritesPresenter
import com.drarorix.gamesui.features.games.views.OneXGamesAllGamesView
import com.melvorix.onexuser.domain.entity.onexgame.GamesCategory
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import favorites.FavoriteGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.robolectric.RobolectricTestRunner
import shortcuts.ShortcutsNavigationProvider

/**
 * The list of all the section's games has no screen in this program: its presenter, made by the
 * section's component from the running app, is shown to a view that records what it is told.
 */
@RunWith(RobolectricTestRunner::class)
class OneXGamesAllGamesPresenterTest {

    /**
     * Serves canned JSON per endpoint and runs the app's work until a condition holds. Every wait
     * in these tests goes through it.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * Records only what the tests assert: category and game names, the selected category, the
     * filter mark and the empty view. Every other callback does nothing.
     */
    private class ListView : OneXGamesAllGamesView {
        var categories: List<String>? = null
        var selectedCategory: Int? = null
        var games: List<String>? = null
        var filterMarked: Boolean? = null
        var empty: EmptyViewModel? = null

        override fun showCategories(categories: List<GamesCategory>, selectedCategoryId: Int) {
            this.categories = categories.map { it.name }
            selectedCategory = selectedCategoryId
        }
        override fun showGames(games: List<GpResult>) { this.games = games.map { it.gameName } }
        override fun setFilterIndicator(isActive: Boolean) { filterMarked = isActive }
        override fun showEmptyView(lottieConfig: EmptyViewModel) { empty = lottieConfig }
        override fun hideEmptyView() { empty = null }
        override fun reset() = Unit
        override fun setAuthorized(isAuthorized: Boolean) = Unit
        override fun updateFavoriteGames(favorites: List<FavoriteGame>) = Unit
        override fun showLoading(show: Boolean) = Unit
        override fun showError(lottieConfig: EmptyViewModel) = Unit
        override fun hideError() = Unit
        override fun showBalance(balance: String) = Unit
        override fun showProgress(show: Boolean) = Unit
        override fun setAdapterAuthorized(isAuthorized: Boolean) = Unit
        override fun loadGameShortcut(gameId: Int, gameName: String, gameUrl: String, shortcutsNavigationProvider: ShortcutsNavigationProvider) = Unit
        override fun showActionSelectorDialog(isCurrentlyFavorite: Boolean) = Unit
        override fun onError(throwable: Throwable) = Unit
    }

    /**
     * Read through the rule's context each time, so it always refers to the app the rule is
     * running.
     */
    private val app get() = backend.context as App
    private val dependencies get() = app.dependencies() as OneXGamesDependencies

    private fun openList(): Pair<OneXGamesAllGamesWithFavoritesPresenter, ListView> {
        // The main screen is launched first, and the component is then made from the same app
        // dependencies the tests preset.
        launchMainScreen(backend)
        val presenter = DaggerOneXGamesComponent.factory().create(dependencies)
            .oneXGamesAllGamesPresenterFactory().create(app.router)
        val view = ListView()
        // The view's fields are filled later by callbacks, which is why each test waits before
        // asserting.
        presenter.attachView(view)
        return presenter to view
    }

    private fun serveGames() {
        // Two games are in category 5 and one is in category 6. Only Slots is web, and the served
        // order is Slots, Dice, Keno.
        backend.json("games/list", """[{"gameId":1,"gameName":"Slots","imageUrl":"s","web":true,"categoryId":5},
            {"gameId":2,"gameName":"Dice","imageUrl":"d","web":false,"categoryId":5},
            {"gameId":3,"gameName":"Keno","imageUrl":"k","web":false,"categoryId":6}]""")
        backend.json("games/categories", """[{"id":5,"name":"Cards"},{"id":6,"name":"Lottery"}]""")
    }

    @Test
    fun theListShowsTheCategoriesAndTheGamesTheFilterKeeps() {
        serveGames()
        dependencies.oneXGamesManager().apply {
            // Saved before the list opens, so the presenter starts from category 5 with sort index
            // 1. Together these mark the filter as active.
            saveCategoryId(5)
            setSortIndex(1)
        }
        val (_, view) = openList()

        // Waits for both values, since the games and the filter mark can arrive in separate
        // callbacks.
        backend.idleUntil { view.games != null && view.filterMarked != null }
        assertEquals(listOf("Cards", "Lottery"), view.categories)
        assertEquals(5, view.selectedCategory)
        // Category 5 keeps Slots and Dice, and sort index 1 shows them as Dice, Slots instead of
        // the served order Slots, Dice.
        assertEquals(listOf("Dice", "Slots"), view.games)
        assertEquals(true, view.filterMarked)
    }

    @Test
    fun aPickedCategoryIsSavedAndAnUnfilteredListIsNotMarked() {
        serveGames()
        val (presenter, view) = openList()
        backend.idleUntil { view.filterMarked != null }
        // With no saved category, sort or filter, the mark is off and all three games show in the
        // served order.
        assertEquals(false, view.filterMarked)
        assertEquals(listOf("Slots", "Dice", "Keno"), view.games)

        // Picking category 6 narrows the list to Keno. It also stores 6 in the games manager, read
        // back below through a blocking Single.
        presenter.getCategoryGames(6)
        backend.idleUntil { view.games == listOf("Keno") }
        assertEquals(6, dependencies.oneXGamesManager().getSavedCategoryId().blockingGet())
    }

    @Test
    fun theSearchKeepsTheGamesWhoseNamesHoldItOrShowsNothingFound() {
        serveGames()
        val (presenter, view) = openList()
        backend.idleUntil { view.games != null }

        // Upper-case KE still finds Keno, so the match ignores case here. A hit leaves no empty
        // view.
        presenter.search("KE")
        backend.idleUntil { view.games == listOf("Keno") }
        assertTrue(view.empty == null)

        // No game name holds poker, so the games become an empty list and the empty view carries
        // the nothing_found text.
        presenter.search("poker")
        backend.idleUntil { view.empty != null }
        assertEquals(R.string.nothing_found, view.empty?.textRes)
        assertEquals(emptyList<String>(), view.games)
    }

    @Test
    fun closingTheListLeavesTheFilterOff() {
        serveGames()
        dependencies.oneXGamesManager().apply {
            // Type index 1 with the filter enabled marks the filter before the list is even
            // opened.
            setTypeIndex(1)
            setFilterEnabled(true)
        }
        val (presenter, view) = openList()
        backend.idleUntil { view.filterMarked != null }
        assertEquals(true, view.filterMarked)

        // Destroying the presenter resets the manager: the filter is turned off and the type index
        // goes back to 0.
        presenter.onDestroy()
        val manager = dependencies.oneXGamesManager()
        assertFalse(manager.isFilterEnabled())
        assertEquals(0, manager.getTypeIndex())
    }
}
