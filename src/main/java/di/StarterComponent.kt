/*
 * Dagger component that injects StarterActivity, built from StarterDependencies, with
 * StarterModule supplying the presenter.
 */
package di

import dagger.Component
import org.melvorix.starter.presentation.starter.StarterActivity

@Component(dependencies = [StarterDependencies::class], modules = [StarterModule::class])
interface StarterComponent {

    fun inject(activity: StarterActivity)

    @Component.Factory
    interface Factory {
        fun create(dependencies: StarterDependencies): StarterComponent
    }
}
