/*
 * Dagger subcomponent that injects PandoraSlotsFragment using the bindings of PandoraSlotsModule.
 */
package pandoraslotsdi

import com.melvorix.onexgames.features.slots.threerow.pandoraslots.PandoraSlotsFragment
import dagger.Subcomponent

@Subcomponent(modules = [PandoraSlotsModule::class])
interface PandoraSlotsComponent {
    fun inject(fragment: PandoraSlotsFragment)
}
