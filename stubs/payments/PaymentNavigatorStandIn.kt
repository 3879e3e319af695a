/*
 * Stand-in for the payments module's navigator (deposit and withdrawal screens), which is not part
 * of this program: opening a payment does nothing.
 */
package payments

import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator

class PaymentNavigatorStandIn : BlockPaymentNavigator {
    override fun openPayment(router: Router, deposit: Boolean, balanceId: Long) = Unit
}
