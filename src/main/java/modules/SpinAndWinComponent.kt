/*
 * Dagger subcomponent that injects SpinAndWinActivity, with SpinAndWinModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.spinandwin.SpinAndWinActivity
import dagger.Subcomponent

@Subcomponent(modules = [SpinAndWinModule::class])
interface SpinAndWinComponent {
    fun inject(activity: SpinAndWinActivity)
}
