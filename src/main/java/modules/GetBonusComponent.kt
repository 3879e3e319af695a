/*
 * Dagger subcomponent that injects NewYearBonusFragment, with GetBonusModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.getbonus.NewYearBonusFragment
import dagger.Subcomponent

@Subcomponent(modules = [GetBonusModule::class])
interface GetBonusComponent {
    fun inject(fragment: NewYearBonusFragment)
}
