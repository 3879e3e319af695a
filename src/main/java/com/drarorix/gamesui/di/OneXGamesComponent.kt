package com.drarorix.gamesui.di

import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment
import com.drarorix.gamesui.features.games.presenters.OneXGamesPresenter
import dagger.Component
import dagger.assisted.AssistedFactory
import org.melvorix.ui_common.router.Router

@Component(dependencies = [OneXGamesDependencies::class])
interface OneXGamesComponent {

    fun inject(fragment: OneXGamesFragment)

    @Component.Factory
    interface Factory {
        fun create(dependencies: OneXGamesDependencies): OneXGamesComponent
    }

    @AssistedFactory
    fun interface OneXGamesPresenterFactory {
        fun create(router: Router): OneXGamesPresenter
    }
}
