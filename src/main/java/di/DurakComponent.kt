/*
 * Subcomponent that injects the Durak fragment, using the Durak module.
 */
package di

import com.melvorix.onexgames.features.durak.DurakFragment
import dagger.Subcomponent

@Subcomponent(modules = [DurakModule::class])
interface DurakComponent {
    fun inject(fragment: DurakFragment)
}
