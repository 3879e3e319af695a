package org.melvorix.ui_common.router.navigation

import org.melvorix.ui_common.router.Router

/** Opens the payment screens (deposit when [deposit], else withdrawal) for the account [balanceId]. */
interface BlockPaymentNavigator {
    fun openPayment(router: Router, deposit: Boolean, balanceId: Long)
}
