/*
 * Dagger component for one champ list, built through its Factory from FeedDependencies plus the
 * screen type, games type and header placeholder bound as instances.
 */
package di

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import dagger.BindsInstance
import dagger.Component
import dependencies.FeedDependencies
import models.DelegateItem
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.splitlinelive.champs.ChampsFeedFragment

/** One champ list's objects: its view model (through the factory it injects) and its rows. */
@Component(dependencies = [FeedDependencies::class])
interface ChampsComponent {

    fun inject(fragment: ChampsFeedFragment)

    fun delegateManager(): AdapterDelegatesManager<List<DelegateItem>>

    @Component.Factory
    interface Factory {
        // Each BindsInstance value can be injected by its type within this component;
        // headerPlaceholder binds a plain Int.
        fun create(
            dependencies: FeedDependencies,
            @BindsInstance screenType: LineLiveScreenType,
            @BindsInstance gamesType: GamesType,
            @BindsInstance headerPlaceholder: Int,
        ): ChampsComponent
    }
}
