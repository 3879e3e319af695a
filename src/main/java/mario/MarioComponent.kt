/*
 * Dagger subcomponent that injects MarioFragment, adding MarioModule's bindings to it.
 */
package mario

import com.melvorix.onexgames.features.getbonus.MarioFragment
import dagger.Subcomponent

@Subcomponent(modules = [MarioModule::class])
interface MarioComponent {
    fun inject(fragment: MarioFragment)
}
