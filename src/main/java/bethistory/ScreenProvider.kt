package bethistory

import com.github.terrakok.cicerone.Screen
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.zip.BetZip

/**
 * The screens the bet history opens. Null stands for a screen that is not part of this program;
 * the [org.melvorix.ui_common.router.Router] then opens nothing.
 */
interface ScreenProvider {
    fun historyScreen(betHistoryTypeId: Int): Screen?
    fun betInfoScreen(item: HistoryItem): Screen?
    fun totoScreen(): Screen?
    fun casinoScreen(): Screen?
    fun casinoFilterScreen(): Screen?
    fun couponScreen(): Screen?
    fun promoScreen(): Screen?
    fun coupon(edit: Boolean): Screen?
    fun editEventScreen(gameId: Long, live: Boolean, onBetPicked: (BetZip) -> Unit): Screen?
    fun saleCouponScreen(item: HistoryItem, autoSale: Boolean): Screen?
    fun transactionScreen(item: HistoryItem): Screen?
    fun insuranceScreen(item: HistoryItem): Screen?
    fun shareCouponScreen(betId: String): Screen?
    fun loginScreen(): Screen?
    fun registrationScreen(): Screen?
}
