/*
 * Dagger subcomponent that injects JungleSecretFragment, with JungleSecretModule supplying its
 * game type.
 */
package module

import com.melvorix.onexgames.features.junglesecret.JungleSecretFragment
import dagger.Subcomponent

@Subcomponent(modules = [JungleSecretModule::class])
interface JungleSecretComponent {
    fun inject(fragment: JungleSecretFragment)
}
