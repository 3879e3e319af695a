/*
 * Builds the games section's objects from what the app hands in through OneXGamesDependencies. The
 * create call of Factory takes that instance, and the component then fills the three fragments'
 * injected members and hands out presenter factories. Every presenter factory here takes only the
 * Router at call time, while the rest of each presenter's arguments come from the graph.
 */
package com.drarorix.gamesui.di

import com.drarorix.gamesui.features.favorites.fragments.OneXGamesFavoritesFragment
import com.drarorix.gamesui.features.favorites.presenters.OneXGamesFavoriteGamesPresenter
import com.drarorix.gamesui.features.games.fragments.OneXGamesFilterFragment
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment
import com.drarorix.gamesui.features.games.presenters.OneXGamesAllGamesWithFavoritesPresenter
import com.drarorix.gamesui.features.games.presenters.OneXGamesFilterPresenter
import com.drarorix.gamesui.features.games.presenters.OneXGamesPresenter
import dagger.Component
import dagger.assisted.AssistedFactory
import org.melvorix.games_section.feature.cashback.presentation.presenters.CashBackChoosingPresenter
import org.melvorix.ui_common.router.Router

@Component(dependencies = [OneXGamesDependencies::class])
interface OneXGamesComponent {

    /**
     * Fills the fragment's injected members, so it must run before the fragment reads them.
     */
    fun inject(fragment: OneXGamesFragment)

    fun inject(fragment: OneXGamesFavoritesFragment)

    fun inject(fragment: OneXGamesFilterFragment)

    /** The list of all games has no screen in this program; its presenter is made here alone. */
    fun oneXGamesAllGamesPresenterFactory(): OneXGamesAllGamesPresenterFactory

    /** The choice of the cash-back's games has no screen in this program either. */
    fun cashBackChoosingPresenterFactory(): CashBackChoosingPresenterFactory

    /**
     * Dagger generates the implementation, and callers get the component only through create.
     */
    @Component.Factory
    interface Factory {
        fun create(dependencies: OneXGamesDependencies): OneXGamesComponent
    }

    /**
     * Dagger writes this factory's body, and each create call builds a new presenter with the
     * given Router.
     */
    @AssistedFactory
    fun interface OneXGamesPresenterFactory {
        fun create(router: Router): OneXGamesPresenter
    }

    @AssistedFactory
    fun interface OneXGamesFilterPresenterFactory {
        fun create(router: Router): OneXGamesFilterPresenter
    }

    @AssistedFactory
    fun interface OneXGamesFavoriteGamesPresenterFactory {
        fun create(router: Router): OneXGamesFavoriteGamesPresenter
    }

    @AssistedFactory
    fun interface OneXGamesAllGamesPresenterFactory {
        fun create(router: Router): OneXGamesAllGamesWithFavoritesPresenter
    }

    @AssistedFactory
    fun interface CashBackChoosingPresenterFactory {
        fun create(router: Router): CashBackChoosingPresenter
    }
}
