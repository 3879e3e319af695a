/*
 * Dagger subcomponent injecting both the memory game's activity and its fragment, with
 * MemoriesModule supplying the game type to both.
 */
package modules

import com.melvorix.onexgames.features.promo.memories.MemoriesFragment
import com.melvorix.onexgames.features.promo.memories.MemoriesGameActivity
import dagger.Subcomponent

@Subcomponent(modules = [MemoriesModule::class])
interface MemoriesComponent {
    fun inject(activity: MemoriesGameActivity)

    fun inject(fragment: MemoriesFragment)
}
