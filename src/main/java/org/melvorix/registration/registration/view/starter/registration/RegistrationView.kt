/*
 * Holds what the registration-type screen is told. Under the interface's AddToEndSingleStrategy,
 * only the latest call of each method is replayed to a reattached view.
 */
package org.melvorix.registration.registration.view.starter.registration

import com.melvorix.onexregistration.models.fields.RegistrationType
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The chooser of the registration types. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface RegistrationView : BaseNewView {

    fun hideNavigationIcon()

    fun setUnauthorizedBlocking(isBlockAuthStateChanged: Boolean)

    fun setRegisterClickEnabled(enabled: Boolean)

    /**
     * A new list replaces the previous one on replay, not adds to it.
     */
    fun configureAdapter(regTypesList: List<RegistrationType>)
}
