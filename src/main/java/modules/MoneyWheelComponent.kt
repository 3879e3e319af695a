/*
 * Dagger subcomponent that injects MoneyWheelFragment, with MoneyWheelModule supplying its game
 * type.
 */
package modules

import com.melvorix.onexgames.features.moneywheel.MoneyWheelFragment
import dagger.Subcomponent

@Subcomponent(modules = [MoneyWheelModule::class])
interface MoneyWheelComponent {
    fun inject(fragment: MoneyWheelFragment)
}
