/*
 * Moxy view contract for the e-mail step. Commands use SkipStrategy by default, so forceState is
 * not replayed to a reattached view, while the last showExpiredTokenError call is kept and
 * replayed.
 */
package org.melvorix.password.restore.child.email

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(value = SkipStrategy::class)
interface RestoreByEmailView : BaseNewView {

    fun forceState(email: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showExpiredTokenError(requestCode: String, message: String)
}
