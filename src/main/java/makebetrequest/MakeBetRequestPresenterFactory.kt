/*
 * Builds the bet request presenter around the router that the calling screen supplies; being a fun
 * interface, it can be given as a lambda.
 */
package makebetrequest

import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.ui_common.router.Router

fun interface MakeBetRequestPresenterFactory {
    fun create(router: Router): MakeBetRequestPresenter
}
