package di

import org.melvorix.client1.new_arch.presentation.ui.game.GameSeaBattleFragment
import org.melvorix.client1.new_arch.presentation.ui.game.presenters.SportSeaBattlePresenter
import org.melvorix.ui_common.router.Router

/** A game screen's tabs, made for the one game of [SportGameModule]. */
interface SportGameComponent {

    fun inject(fragment: GameSeaBattleFragment)

    fun interface SportSeaBattlePresenterFactory {
        fun create(router: Router): SportSeaBattlePresenter
    }
}
