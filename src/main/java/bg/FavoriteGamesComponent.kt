/*
 * Declares the Dagger component that injects FavoriteGamesFragment from FavoritesDependencies,
 * made through its Factory. The Application exposes it through FavoriteGamesComponentProvider, and
 * FavoriteGamesPresenterFactory lets the fragment build its presenter once it has a router.
 */
package bg

import com.melvorix.favorites.di.FavoritesDependencies
import com.melvorix.favorites.presenters.FavoriteGamesPresenter
import com.melvorix.favorites.ui.fragment.FavoriteGamesFragment
import dagger.Component
import org.melvorix.ui_common.router.Router

@Component(dependencies = [FavoritesDependencies::class])
interface FavoriteGamesComponent {

    fun inject(fragment: FavoriteGamesFragment)

    @Component.Factory
    interface Factory {
        fun create(dependencies: FavoritesDependencies): FavoriteGamesComponent
    }
}

/** Implemented by the Application, which makes the component from its dependencies. */
interface FavoriteGamesComponentProvider {
    fun favoriteGamesComponent(): FavoriteGamesComponent
}

fun interface FavoriteGamesPresenterFactory {
    fun create(router: Router): FavoriteGamesPresenter
}
