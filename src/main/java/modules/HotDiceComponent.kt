/*
 * Dagger subcomponent injecting HotDiceFragment, with HotDiceModule supplying its game type.
 */
package modules

import com.melvorix.onexgames.features.hotdice.HotDiceFragment
import dagger.Subcomponent

@Subcomponent(modules = [HotDiceModule::class])
interface HotDiceComponent {
    fun inject(fragment: HotDiceFragment)
}
