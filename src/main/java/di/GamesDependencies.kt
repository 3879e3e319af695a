/*
 * Lists what the games' root component reads from the app; the injector calls these methods while
 * building each presenter, so they run again for every presenter made.
 */
package di

import android.content.Context
import connection.ConnectionObserver
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import network.ServiceGenerator
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import settings.AppSettingsManager

/** What the games take from the app; the app's dependencies implement it. */
interface GamesDependencies {

    /**
     * Feeds each StringsManager and the slot games' BaseViewHolder.
     */
    fun context(): Context

    /**
     * A null here throws NullPointerException when the games' service generator is derived from
     * it.
     */
    fun serviceGenerator(): ServiceGenerator

    fun userManager(): UserManager

    fun balanceInteractor(): BalanceInteractor

    fun screenBalanceInteractor(): ScreenBalanceInteractor

    fun appSettingsManager(): AppSettingsManager

    fun appScreensProvider(): AppScreensProvider

    fun blockPaymentNavigator(): BlockPaymentNavigator

    fun errorHandler(): ErrorHandler

    fun gameTypeInteractor(): GameTypeInteractor

    fun connectionObserver(): ConnectionObserver

    fun userInteractor(): UserInteractor
}
