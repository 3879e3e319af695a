/*
 * Dagger subcomponent that injects the Western slot fragment, with WesternSlotModule supplying its
 * game type.
 */
package modules

import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotFragment
import dagger.Subcomponent

@Subcomponent(modules = [WesternSlotModule::class])
interface WesternSlotComponent {
    fun inject(fragment: WesternSlotFragment)
}
