/*
 * Dagger component for the old messages fragment. Its factory takes MessagesDependencies plus a
 * Router bound as an instance, and Dagger generates the implementation of the assisted factory
 * that builds MessagesViewModel.
 */
package di

import dagger.BindsInstance
import dagger.Component
import dagger.assisted.AssistedFactory
import org.melvorix.messages.presentation.fragments.MessagesOldFragment
import org.melvorix.messages.presentation.viewmodels.MessagesViewModel
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewmodel.core.ViewModelFactory

@Component(dependencies = [MessagesDependencies::class])
interface MessagesComponent {

    fun inject(fragment: MessagesOldFragment)

    @Component.Factory
    interface Factory {
        fun create(dependencies: MessagesDependencies, @BindsInstance router: Router): MessagesComponent
    }

    @AssistedFactory
    fun interface MessagesViewModelFactory : ViewModelFactory<MessagesViewModel>
}
