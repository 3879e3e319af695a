/*
 * Each of these is called again for every presenter that is built. A null result throws
 * NullPointerException in DaggerPersonalDataComponent.
 */
package org.melvorix.personal.di

import android.content.Context
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import configs.ConfigInteractor
import connection.ConnectionObserver
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/** What the personal data screen takes from the app. */
interface PersonalDataDependencies {
    /**
     * Used to build the three analytics objects of each presenter.
     */
    fun context(): Context
    fun profileInteractor(): ProfileInteractor
    fun connectionObserver(): ConnectionObserver
    fun settingsScreenProvider(): SettingsScreenProvider
    fun lottieConfigurator(): LottieConfigurator
    fun configInteractor(): ConfigInteractor
    fun errorHandler(): ErrorHandler
}
