/*
 * Dagger subcomponent injecting DiceFragment, with DiceModule supplying its game type.
 */
package modules

import com.melvorix.onexgames.features.dice.DiceFragment
import dagger.Subcomponent

@Subcomponent(modules = [DiceModule::class])
interface DiceComponent {
    fun inject(fragment: DiceFragment)
}
