/*
 * Names and builds a cyber game screen's component: getComponentKey forms the storage key, and
 * createComponent gives that key and a building lambda to CyberGameComponentStorage.getOrPut.
 */
package di

import android.app.Application
import org.melvorix.cyber.game.synthetics.api.CyberSyntheticsScreenParams
import org.melvorix.cyber.game.synthetics.impl.di.CyberGameDependencies
import org.melvorix.cyber.game.synthetics.impl.di.CyberSyntheticsComponent
import org.melvorix.ui_common.dependencies.DependenciesProvider

/** Gives each cyber game screen its component, kept in [CyberGameComponentStorage] under the screen's key. */
object NavigationRouterImpl {

    /**
     * Game 7 with instance key "a" gives "cyber_game_7_a".
     */
    fun getComponentKey(gameId: Long, instanceKey: String): String = "cyber_game_${gameId}_$instanceKey"

    fun createComponent(params: CyberSyntheticsScreenParams, application: Application, componentKey: String): CyberSyntheticsComponent =
        CyberGameComponentStorage.getOrPut(componentKey) {
            // Throws ClassCastException if the Application is not a DependenciesProvider or if its
            // dependencies are not CyberGameDependencies.
            CyberSyntheticsComponent((application as DependenciesProvider).dependencies() as CyberGameDependencies, params, componentKey)
        }
}
