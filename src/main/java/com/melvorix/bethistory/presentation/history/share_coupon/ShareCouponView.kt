/*
 * Declares what the presenter can ask the share-coupon screen to do; the interface-wide
 * SingleStateStrategy makes state calls replace the replay queue, while opening settings,
 * notifying, saving and sharing are marked OneExecutionStateStrategy so that each runs only once.
 */
package com.melvorix.bethistory.presentation.history.share_coupon

import android.net.Uri
import java.io.File
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(value = SingleStateStrategy::class)
interface ShareCouponView : BaseNewView {

    fun showLoading(loading: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openSettings()

    fun loadImageCoupon(file: File)

    fun showError(error: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showDownloadCompleted(uri: Uri, fileName: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun saveImageCouponToDownload(file: File, fileName: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun shareCoupon(file: File)
}
