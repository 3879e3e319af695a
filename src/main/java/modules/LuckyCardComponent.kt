/*
 * Dagger subcomponent that injects LuckyCardFragment, with LuckyCardModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.luckycard.LuckyCardFragment
import dagger.Subcomponent

@Subcomponent(modules = [LuckyCardModule::class])
interface LuckyCardComponent {
    fun inject(fragment: LuckyCardFragment)
}
