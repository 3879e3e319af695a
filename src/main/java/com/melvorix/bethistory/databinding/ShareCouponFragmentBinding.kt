/*
 * Wraps an already inflated share-coupon view so callers reach its image, progress bar, error view
 * and buttons through typed fields. A caller passes the root view to bind, which looks each child
 * up once by id and hands them all to the private constructor. Nothing is inflated here, so the
 * view passed must come from that layout.
 */
package com.melvorix.bethistory.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.melvorix.bethistory.R

/** Binding of R.layout.share_coupon_fragment: the coupon image, its actions and error view. */
class ShareCouponFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val couponImage: SubsamplingScaleImageView,
    @JvmField val progress: ProgressBar,
    @JvmField val errorInfoView: View,
    @JvmField val btnRefreshData: Button,
    @JvmField val btnRetry: Button,
    @JvmField val btnContainer: View,
    @JvmField val btnShare: Button,
    @JvmField val btnSave: Button,
) : ViewBinding {

    /**
     * Returns the view given to bind, not one of its children.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ShareCouponFragmentBinding = ShareCouponFragmentBinding(
            rootView = view,
            couponImage = view.findViewById(R.id.coupon_image),
            progress = view.findViewById(R.id.share_coupon_progress),
            errorInfoView = view.findViewById(R.id.error_info_view),
            btnRefreshData = view.findViewById(R.id.btn_refresh_data),
            btnRetry = view.findViewById(R.id.btn_retry),
            btnContainer = view.findViewById(R.id.btn_container),
            btnShare = view.findViewById(R.id.btn_share),
            btnSave = view.findViewById(R.id.btn_save),
        )
    }
}
