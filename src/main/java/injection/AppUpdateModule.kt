/*
 * Lets the app-update component supply AppUpdaterViewModelFactory wherever a
 * ViewModelProvider.Factory is requested.
 */
package injection

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdaterViewModelFactory

@Module
interface AppUpdateModule {

    @Binds
    fun viewModelFactory(factory: AppUpdaterViewModelFactory): ViewModelProvider.Factory
}
