/*
 * Dagger subcomponent that injects LuckyWheelFragment, with LuckyWheelModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.luckywheel.LuckyWheelFragment
import dagger.Subcomponent

@Subcomponent(modules = [LuckyWheelModule::class])
interface LuckyWheelComponent {
    fun inject(fragment: LuckyWheelFragment)
}
