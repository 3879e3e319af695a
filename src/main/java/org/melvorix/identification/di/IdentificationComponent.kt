/*
 * Declares the injector for the three identification fragments and the view-model factory types it
 * hands them; DaggerIdentificationComponent implements it. It has no modules: every value comes
 * from the IdentificationDependencies passed to Factory.create.
 */
package org.melvorix.identification.di

import androidx.activity.result.ActivityResultRegistry
import dagger.Component
import org.melvorix.identification.cupis.CupisFillWithDocsFragment
import org.melvorix.identification.cupis.CupisFillWithDocsViewModel
import org.melvorix.identification.ua.UaCheckVerificationFragment
import org.melvorix.identification.ua.UaCheckVerificationViewModel
import org.melvorix.identification.ua.UaUploadDocsFragment
import org.melvorix.identification.ua.UaUploadDocsViewModel
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.ui_common.viewmodel.RouterViewModelFactory

@Component(dependencies = [IdentificationDependencies::class])
interface IdentificationComponent {

    fun inject(fragment: UaCheckVerificationFragment)

    fun inject(fragment: UaUploadDocsFragment)

    fun inject(fragment: CupisFillWithDocsFragment)

    /**
     * These are fun interfaces, so the component can supply each one as a lambda taking the
     * router.
     */
    fun interface UaCheckVerificationViewModelFactory : RouterViewModelFactory<UaCheckVerificationViewModel>

    fun interface UaUploadDocsViewModelFactory : RouterViewModelFactory<UaUploadDocsViewModel>

    fun interface CupisFillWithDocsViewModelFactory : RouterViewModelFactory<CupisFillWithDocsViewModel>

    /** The camera's result goes through the activity's registry, so it survives the activity's recreation. */
    fun interface PhotoResultFactory {
        // Each call binds a new observer to the given registry.
        fun create(registry: ActivityResultRegistry): PhotoResultLifecycleObserver
    }

    @Component.Factory
    interface Factory {
        /**
         * The only way to build the component; dependencies is required and checked for null.
         */
        fun create(dependencies: IdentificationDependencies): IdentificationComponent
    }
}
