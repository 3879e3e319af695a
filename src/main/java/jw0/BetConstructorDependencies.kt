/*
 * The component reads these from the app each time it injects or makes a presenter, and throws if
 * any of them returns null.
 */
package jw0

import com.melvorix.onexuser.domain.balance.BalanceInteractor
import org.melvorix.domain.betting.betconstructor.interactors.BetConstructorInteractor
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler

/** What the bet constructor's screens take from the app. */
interface BetConstructorDependencies {
    fun betConstructorInteractor(): BetConstructorInteractor
    fun balanceInteractor(): BalanceInteractor
    fun blockPaymentNavigator(): BlockPaymentNavigator
    fun appScreensProvider(): AppScreensProvider
    fun errorHandler(): ErrorHandler
}
