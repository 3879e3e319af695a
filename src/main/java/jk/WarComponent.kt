/*
 * Dagger subcomponent that injects the War fragment, with WarModule supplying its game type.
 */
package jk

import com.melvorix.onexgames.features.war.WarFragment
import dagger.Subcomponent

@Subcomponent(modules = [WarModule::class])
interface WarComponent {
    fun inject(fragment: WarFragment)
}
