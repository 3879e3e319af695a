/*
 * Maps each bet-history destination to a Cicerone screen. FragmentScreen keeps only a creator, so
 * each fragment is built from the call's arguments when the router shows the screen, not when the
 * screen is requested. Four destinations return null. The login comes from the app's screens
 * provider, so both features open the same login screen.
 */
package org.melvorix.client1.providers

import bethistory.ScreenProvider
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.bethistory.presentation.coupon.CouponEditEventFragment
import com.melvorix.bethistory.presentation.edit.EditCouponFragment
import com.melvorix.bethistory.presentation.filter.HistoryCasinoFilterFragment
import com.melvorix.bethistory.presentation.history.NewHistoryFragment
import com.melvorix.bethistory.presentation.history.share_coupon.ShareCouponFragment
import com.melvorix.bethistory.presentation.info.BetInfoFragment
import com.melvorix.bethistory.presentation.insurance.InsuranceFragment
import com.melvorix.bethistory.presentation.transaction.TransactionHistoryFragment
import com.melvorix.bethistory.presentation.sale.SaleCouponFragment
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.zip.BetZip
import org.melvorix.registration.registration.ui.registration.RegistrationFragment
import org.melvorix.ui_common.router.AppScreensProvider

/**
 * The bet history's screens that this program has; the others are null and open nothing. The
 * sign-in is the app's login, the registration its chooser, as the login opens it.
 */
class BetHistoryScreenProviderImpl(private val appScreensProvider: AppScreensProvider) : ScreenProvider {
    /**
     * The chosen history type is passed on; the other two arguments are fixed at zero for every
     * call.
     */
    override fun historyScreen(betHistoryTypeId: Int): Screen = FragmentScreen { NewHistoryFragment(betHistoryTypeId, 0L, 0L) }
    override fun betInfoScreen(item: HistoryItem): Screen = FragmentScreen { BetInfoFragment(item, 0L, false, false) }
    override fun totoScreen(): Screen? = null
    override fun casinoScreen(): Screen? = null
    override fun casinoFilterScreen(): Screen = FragmentScreen { HistoryCasinoFilterFragment() }
    override fun couponScreen(): Screen? = null
    override fun promoScreen(): Screen? = null
    override fun coupon(edit: Boolean): Screen = FragmentScreen { EditCouponFragment.newInstance(edit) }
    /**
     * The picked-bet callback goes straight into the fragment, and the chosen BetZip reaches the
     * caller through it.
     */
    override fun editEventScreen(gameId: Long, live: Boolean, onBetPicked: (BetZip) -> Unit): Screen =
        FragmentScreen { CouponEditEventFragment.newInstance(gameId, live, onBetPicked) }
    override fun saleCouponScreen(item: HistoryItem, autoSale: Boolean): Screen = FragmentScreen { SaleCouponFragment(item, autoSale) }
    override fun transactionScreen(item: HistoryItem): Screen = FragmentScreen { TransactionHistoryFragment.newInstance(item) }
    override fun insuranceScreen(item: HistoryItem): Screen = FragmentScreen { InsuranceFragment(item) }
    override fun shareCouponScreen(betId: String): Screen = FragmentScreen { ShareCouponFragment(betId) }
    /**
     * Whatever login screen the app's provider builds is used here as it is.
     */
    override fun loginScreen(): Screen = appScreensProvider.loginScreen()
    override fun registrationScreen(): Screen = FragmentScreen { RegistrationFragment.newInstance() }
}
