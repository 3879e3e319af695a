/*
 * Dagger subcomponent that injects GuessCardFragment, with GuessCardModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.guesscard.GuessCardFragment
import dagger.Subcomponent

@Subcomponent(modules = [GuessCardModule::class])
interface GuessCardComponent {
    fun inject(fragment: GuessCardFragment)
}
