/*
 * Moxy view contract for the phone restore step. Every command uses OneExecutionStateStrategy, so
 * it runs once on an attached view and is never replayed after the view is recreated.
 */
package org.melvorix.password.restore.child.phone

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneCountry

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface RestoreByPhoneView : BaseNewView {

    fun insertCountryCode(countryCode: DualPhoneCountry)

    fun disableSelectPhoneCountry()

    fun onCountriesAndPhoneCodesLoaded(choices: List<RegistrationChoice>)

    fun errorCheckPhone()

    fun showTokenExpiredDialog(token: String)
}
