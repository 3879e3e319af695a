package org.melvorix.ui_common.router.navigation

import org.melvorix.ui_common.router.Router

/** Opens the payment: paying in ([payIn]) or out, for the balance [balanceId] (0: the chosen one). */
interface BlockPaymentNavigator {

    fun navigate(router: Router, payIn: Boolean = true, balanceId: Long = 0L)
}
