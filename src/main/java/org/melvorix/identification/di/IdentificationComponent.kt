package org.melvorix.identification.di

import dagger.Component
import org.melvorix.identification.ua.UaCheckVerificationFragment
import org.melvorix.identification.ua.UaCheckVerificationViewModel
import org.melvorix.ui_common.viewmodel.RouterViewModelFactory

@Component(dependencies = [IdentificationDependencies::class])
interface IdentificationComponent {

    fun inject(fragment: UaCheckVerificationFragment)

    fun interface UaCheckVerificationViewModelFactory : RouterViewModelFactory<UaCheckVerificationViewModel>

    @Component.Factory
    interface Factory {
        fun create(dependencies: IdentificationDependencies): IdentificationComponent
    }
}
