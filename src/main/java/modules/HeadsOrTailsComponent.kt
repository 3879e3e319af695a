/*
 * Dagger subcomponent that injects HeadsOrTailsFragment, with HeadsOrTailsModule supplying its
 * game type.
 */
package modules

import com.melvorix.onexgames.features.headsortails.HeadsOrTailsFragment
import dagger.Subcomponent

@Subcomponent(modules = [HeadsOrTailsModule::class])
interface HeadsOrTailsComponent {
    fun inject(fragment: HeadsOrTailsFragment)
}
