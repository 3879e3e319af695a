/*
 * Dagger subcomponent, built with AvailableGamesModule, that injects AvailableGamesFragment. The
 * presenter is made through a factory that takes the Router when it is called.
 */
package availablegames

import com.drarorix.slot.available.games.fragments.AvailableGamesFragment
import com.drarorix.slot.available.games.presenters.AvailableGamesPresenter
import dagger.Module
import dagger.Subcomponent
import models.GamesInfo
import org.melvorix.ui_common.router.Router

@Subcomponent(modules = [AvailableGamesModule::class])
interface AvailableGamesComponent {

    fun inject(fragment: AvailableGamesFragment)

    /**
     * A fun interface, so a lambda can supply the factory.
     */
    fun interface AvailableGamesPresenterFactory {
        fun create(router: Router): AvailableGamesPresenter
    }
}

/** The bonus and account the list is opened for. */
@Module
class AvailableGamesModule(val gamesInfo: GamesInfo)
