package com.melvorix.favorites.di

import com.melvorix.favorites.ui.fragment.FavoriteTypesFragment
import dagger.Component

@Component(dependencies = [FavoritesDependencies::class])
interface FavoriteTypesComponent {

    fun inject(fragment: FavoriteTypesFragment)

    @Component.Factory
    interface Factory {
        fun create(dependencies: FavoritesDependencies): FavoriteTypesComponent
    }
}

/** Implemented by the Application, which makes the component from its dependencies. */
interface FavoriteTypesComponentProvider {
    fun favoriteTypesComponent(): FavoriteTypesComponent
}
