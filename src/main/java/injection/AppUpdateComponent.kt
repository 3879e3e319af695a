package injection

import dagger.Component
import dagger.Subcomponent

import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdateDialog

/**
 * The app-update feature's component. The update screen finds it in the app's
 * [dependencies.ComponentProvider.dependencyMap] under this class.
 */
@Component(dependencies = [AppUpdateDependencies::class], modules = [AppUpdateModule::class])
interface AppUpdateComponent {

    fun component(): AppUpdateDialogComponent

    @Component.Factory
    interface Factory {
        fun create(dependencies: AppUpdateDependencies): AppUpdateComponent
    }
}

@Subcomponent
interface AppUpdateDialogComponent {
    fun inject(dialog: AppUpdateDialog)
}
