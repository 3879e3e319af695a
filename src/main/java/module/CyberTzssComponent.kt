/*
 * Dagger subcomponent that injects CyberTzssFragment, with CyberTzssModule supplying its game
 * type.
 */
package module

import com.melvorix.onexgames.features.cybertzss.presentation.CyberTzssFragment
import dagger.Subcomponent

@Subcomponent(modules = [CyberTzssModule::class])
interface CyberTzssComponent {
    fun inject(fragment: CyberTzssFragment)
}
