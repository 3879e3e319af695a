package di

import android.app.Application
import org.melvorix.sportgame.advanced.api.SportGameAdvancedScreenParams
import org.melvorix.sportgame.advanced.impl.GameAdvancedFragment
import org.melvorix.sportgame.advanced.impl.GameAdvancedViewModel
import org.melvorix.ui_common.viewmodel.core.ViewModelFactory

/** The components of the advanced game screens open now: one per screen instance, kept across its recreation. */
object GameAdvancedComponentHolder {

    fun componentKey(id: Long, instanceKey: String): String = "GameAdvanced_${id}_$instanceKey"

    /** The screen hands its params and the application, but its view model needs neither. */
    fun getComponent(params: SportGameAdvancedScreenParams, key: String, application: Application): GameAdvancedComponent =
        CyberGameComponentStorage.getOrPut(key) { GameAdvancedComponent() }
}

/** One advanced game screen's objects: only its view model's factory. */
class GameAdvancedComponent {

    fun inject(fragment: GameAdvancedFragment) {
        fragment.viewModelFactory = GameAdvancedViewModelFactory { GameAdvancedViewModel() }
    }
}

fun interface GameAdvancedViewModelFactory : ViewModelFactory<GameAdvancedViewModel>
