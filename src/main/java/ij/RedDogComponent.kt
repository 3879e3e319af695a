/*
 * Subcomponent that injects the Red Dog fragment, with RedDogModule supplying its game type.
 */
package ij

import com.melvorix.onexgames.features.reddog.RedDogFragment
import dagger.Subcomponent

@Subcomponent(modules = [RedDogModule::class])
interface RedDogComponent {
    fun inject(fragment: RedDogFragment)
}
