/*
 * Dagger subcomponent that injects ScratchCardFragment, with ScratchCardModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.scratchcard.ScratchCardFragment
import dagger.Subcomponent

@Subcomponent(modules = [ScratchCardModule::class])
interface ScratchCardComponent {
    fun inject(fragment: ScratchCardFragment)
}
