package com.drarorix.slot.gamesingle.di

import com.drarorix.slot.tvbet.fragments.TvBetJackpotTableFragment
import dagger.Component

@Component(dependencies = [SlotsDependencies::class])
interface SlotsComponent {

    fun inject(fragment: TvBetJackpotTableFragment)

    @Component.Factory
    interface Factory {
        fun create(dependencies: SlotsDependencies): SlotsComponent
    }
}
