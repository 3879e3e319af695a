/*
 * Dagger subcomponent injecting SantaFragment, with SantaModule supplying its game type.
 */
package modules

import com.melvorix.onexgames.features.santa.SantaFragment
import dagger.Subcomponent

@Subcomponent(modules = [SantaModule::class])
interface SantaComponent {
    fun inject(fragment: SantaFragment)
}
