package com.melvorix.favorites.di

import com.melvorix.favorites.ui.fragment.LastActionTypesFragment
import dagger.Component

@Component(dependencies = [FavoritesDependencies::class])
interface LastActionTypesComponent {

    fun inject(fragment: LastActionTypesFragment)

    @Component.Factory
    interface Factory {
        fun create(dependencies: FavoritesDependencies): LastActionTypesComponent
    }
}

/** Implemented by the Application, which makes the component from its dependencies. */
interface LastActionTypesComponentProvider {
    fun lastActionTypesComponent(): LastActionTypesComponent
}
