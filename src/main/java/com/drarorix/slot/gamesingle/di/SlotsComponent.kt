/*
 * Declares the slots graph, which is built from SlotsDependencies through Factory. It injects the
 * jackpot table and wallet screens and opens sub-components for the custom-tab loading screen and
 * the available games list, each taking its own module.
 */
package com.drarorix.slot.gamesingle.di

import com.drarorix.slot.tvbet.fragments.TvBetJackpotTableFragment
import com.drarorix.slot.gamesingle.WalletAddGetMoneyActivity
import availablegames.AvailableGamesComponent
import availablegames.AvailableGamesModule
import dagger.Component
import modules.ChromeTabsLoadingComponent
import modules.ChromeTabsLoadingModule

@Component(dependencies = [SlotsDependencies::class])
interface SlotsComponent {

    fun inject(fragment: TvBetJackpotTableFragment)

    fun inject(activity: WalletAddGetMoneyActivity)

    fun chromeTabsLoadingComponent(module: ChromeTabsLoadingModule): ChromeTabsLoadingComponent

    fun availableGamesComponent(module: AvailableGamesModule): AvailableGamesComponent

    @Component.Factory
    interface Factory {
        /**
         * The only way to build the component. The argument must not be null.
         */
        fun create(dependencies: SlotsDependencies): SlotsComponent
    }
}
