/*
 * Dagger subcomponent that injects the Nerves of Steal activity, with NervesOfStealModule
 * supplying its game type.
 */
package modules

import com.melvorix.onexgames.features.nervesofsteal.NervesOfStealActivity
import dagger.Subcomponent

@Subcomponent(modules = [NervesOfStealModule::class])
interface NervesOfStealComponent {
    fun inject(activity: NervesOfStealActivity)
}
