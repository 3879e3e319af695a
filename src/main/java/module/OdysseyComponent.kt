/*
 * Dagger subcomponent injecting OdysseyFragment, with OdysseyModule supplying its game type.
 */
package module

import com.melvorix.onexgames.features.odyssey.OdysseyFragment
import dagger.Subcomponent

@Subcomponent(modules = [OdysseyModule::class])
interface OdysseyComponent {
    fun inject(fragment: OdysseyFragment)
}
