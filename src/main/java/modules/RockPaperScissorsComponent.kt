/*
 * Dagger subcomponent that injects the rock-paper-scissors fragment, with RockPaperScissorsModule
 * supplying its game type.
 */
package modules

import com.melvorix.onexgames.features.rockpaperscissors.RockPaperScissorsFragment
import dagger.Subcomponent

@Subcomponent(modules = [RockPaperScissorsModule::class])
interface RockPaperScissorsComponent {
    fun inject(fragment: RockPaperScissorsFragment)
}
