package org.melvorix.client1.providers

import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.androidx.ActivityScreen
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator

/** The payment is a page of the site in this program: it opens in the browser, for the balance asked. */
class BlockPaymentNavigatorImpl(private val siteUrl: () -> String) : BlockPaymentNavigator {

    override fun navigate(router: Router, payIn: Boolean, balanceId: Long) {
        val page = if (payIn) PAY_IN_PATH else PAY_OUT_PATH
        val uri = Uri.parse(siteUrl() + page).buildUpon().appendQueryParameter("balance", balanceId.toString()).build()
        router.navigateTo(ActivityScreen { Intent(Intent.ACTION_VIEW, uri) })
    }

    companion object {
        const val PAY_IN_PATH = "office/pay-in"
        private const val PAY_OUT_PATH = "office/pay-out"
    }
}
