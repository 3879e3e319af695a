/*
 * Lists every value the identification component reads. Each of these methods is wrapped in
 * checkNotNullFromComponent, so a null return throws NullPointerException.
 */
package org.melvorix.identification.di

import com.melvorix.onexuser.domain.interactors.ChangeProfileInteractor
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.repositories.CupisRepository
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import configs.ConfigInteractor
import documents.DocumentsInteractor
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.router.navigation.DocumentsChoiceNavigator
import org.melvorix.ui_common.router.navigation.IdentificationScreenProvider
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler

/** What the identification screens take from the app. */
interface IdentificationDependencies {
    fun profileInteractor(): ProfileInteractor
    /**
     * Read only for UaCheckVerificationViewModel.
     */
    fun settingsScreenProvider(): SettingsScreenProvider
    fun errorHandler(): ErrorHandler
    fun documentsInteractor(): DocumentsInteractor
    /**
     * changeProfileInteractor, identificationScreenProvider, blockPaymentNavigator and
     * documentsChoiceNavigator are read only for the UA upload screen.
     */
    fun changeProfileInteractor(): ChangeProfileInteractor
    fun identificationScreenProvider(): IdentificationScreenProvider
    fun documentsChoiceNavigator(): DocumentsChoiceNavigator
    fun identificationProvider(): IdentificationProvider
    fun blockPaymentNavigator(): BlockPaymentNavigator
    fun configInteractor(): ConfigInteractor
    fun imageManagerProvider(): ImageManagerProvider
    /**
     * cupisRepository and userManager are read only for CupisFillWithDocsViewModel.
     */
    fun cupisRepository(): CupisRepository
    fun userManager(): UserManager
}
