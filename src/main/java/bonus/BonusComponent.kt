/*
 * Dagger subcomponent that injects GetBonusFragment, with BonusModule supplying the game type.
 */
package bonus

import com.melvorix.onexgames.features.getbonus.GetBonusFragment
import dagger.Subcomponent

@Subcomponent(modules = [BonusModule::class])
interface BonusComponent {
    fun inject(fragment: GetBonusFragment)
}
