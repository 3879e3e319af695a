package di

import com.garretia.feature.info.info.presentation.InfoFragment
import com.garretia.feature.info.info.presentation.InfoPresenter
import dagger.Component
import org.melvorix.ui_common.router.Router

@Component(dependencies = [InfoDependencies::class])
interface InfoComponent {

    fun inject(fragment: InfoFragment)

    /** The presenter is made by its screen, which alone knows the router it navigates with. */
    fun interface InfoPresenterFactory {
        fun create(router: Router): InfoPresenter
    }

    @Component.Factory
    interface Factory {
        fun create(dependencies: InfoDependencies): InfoComponent
    }
}
