package org.melvorix.ui_common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.melvorix.client1.App
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.router.Router

/** A screen's view model factory from its component; the view model navigates with the app's router. */
fun interface RouterViewModelFactory<T : ViewModel> {
    fun create(router: Router): T
}

/** Makes the view model through [factory], handing it the router of the app behind [dependenciesProvider]. */
class ViewModelFactory(
    private val dependenciesProvider: DependenciesProvider,
    private val factory: RouterViewModelFactory<*>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create((dependenciesProvider as App).router) as T
}
