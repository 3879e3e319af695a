/*
 * Records the e-mail restore tab's calls so that a view that is detached or reattached gets them
 * by each call's strategy.
 */
package org.melvorix.password.restore.child.email

import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [RestoreByEmailView] strategy. */
class `RestoreByEmailView$$State` : CommandViewState<RestoreByEmailView>(), RestoreByEmailView {

    /**
     * The error reaches one view once, and is then dropped.
     */
    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * With SkipStrategy, nothing is kept, so a call made while no view is attached is lost.
     */
    override fun forceState(email: String) = command("forceState", SkipStrategy::class.java) { it.forceState(email) }

    /**
     * The last call with this tag is kept and replayed to a view that attaches, replacing any
     * earlier one.
     */
    override fun showExpiredTokenError(requestCode: String, message: String) =
        command("showExpiredTokenError", AddToEndSingleTagStrategy::class.java) { it.showExpiredTokenError(requestCode, message) }
}
