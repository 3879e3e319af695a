/*
 * Dagger subcomponent that injects WildFruitsFragment, with WildFruitsModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.wildfruits.WildFruitsFragment
import dagger.Subcomponent

@Subcomponent(modules = [WildFruitsModule::class])
interface WildFruitsComponent {
    fun inject(fragment: WildFruitsFragment)
}
