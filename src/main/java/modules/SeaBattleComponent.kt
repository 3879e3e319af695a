/*
 * Dagger subcomponent that injects SeaBattleActivity, with SeaBattleModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.seabattle.SeaBattleActivity
import dagger.Subcomponent

@Subcomponent(modules = [SeaBattleModule::class])
interface SeaBattleComponent {
    fun inject(activity: SeaBattleActivity)
}
