/*
 * Dagger subcomponent injecting PartyFragment, with PartyModule supplying its game type.
 */
package modules

import com.melvorix.onexgames.features.party.PartyFragment
import dagger.Subcomponent

@Subcomponent(modules = [PartyModule::class])
interface PartyComponent {
    fun inject(fragment: PartyFragment)
}
