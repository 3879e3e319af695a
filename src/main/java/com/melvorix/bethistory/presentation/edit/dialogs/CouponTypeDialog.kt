package com.melvorix.bethistory.presentation.edit.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.bethistory.presentation.edit.models.CouponDisplayTypeModel
import compat.ContextCompatHelper
import viewbinding.ViewBindingDelegates
import bundledelegates.SearchQueryHandler
import arguments.StringBundleProperty
import adapters.CouponTypeAdapter
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerItemDecorator
import res.AttrRes
import res.DrawableRes
import res.IdRes
import com.melvorix.bethistory.databinding.CouponTypeDialogBinding

/**
 * Bottom sheet that lists coupon display types. A tap reports the chosen type under the caller's
 * request key, then closes the sheet.
 */
class CouponTypeDialog : BaseBottomSheetDialogFragment<CouponTypeDialogBinding>() {

    private var couponDisplayTypesList: List<CouponDisplayTypeModel> by SearchQueryHandler(BUNDLE_COUPON_TYPE_LIST)

    override val binding: CouponTypeDialogBinding by ViewBindingDelegates.viewBinding(this, CouponTypeDialogBinding::inflate)

    private var requestKey: String by StringBundleProperty(BUNDLE_REQUEST_KEY)

    override val contentBackgroundAttr: Int
        get() = AttrRes.contentBackground

    override fun initViews() {
        super.initViews()

        // The adapter is built from the list held at view setup, and row taps go to onItemClick.
        val couponTypeAdapter = CouponTypeAdapter(couponDisplayTypesList, ::onItemClick)

        binding.rvCouponTypes.layoutManager = LinearLayoutManager(activity)
        binding.rvCouponTypes.adapter = couponTypeAdapter
        binding.rvCouponTypes.addItemDecoration(
            DividerItemDecorator(
                ContextCompatHelper.getDrawable(
                    requireContext(),
                    DrawableRes.divider_with_spaces
                )
            )
        )
    }

    override val containerId: Int
        get() = IdRes.parent

    /**
     * With an empty requestKey no result is posted, yet the sheet always dismisses. The result
     * bundle carries only couponType, keyed RESULT_COUPON_ITEM_CLICK.
     */
    private fun onItemClick(couponType: CouponDisplayTypeModel) {
        if (requestKey.isNotEmpty()) {
            setFragmentResult(
                requestKey,
                bundleOf(RESULT_COUPON_ITEM_CLICK to couponType.couponType)
            )
        }
        dismiss()
    }

    companion object {
        private const val BUNDLE_COUPON_TYPE_LIST = "BUNDLE_COUPON_TYPE_LIST"
        private const val BUNDLE_REQUEST_KEY = "BUNDLE_REQUEST_KEY"
        private const val RESULT_COUPON_ITEM_CLICK = "RESULT_COUPON_ITEM_CLICK"

        /**
         * Both values are assigned before show(), so initViews finds them set. "CouponTypeDialog"
         * is the fragment tag.
         */
        fun showDialog(
            couponDisplayTypesList: List<CouponDisplayTypeModel>,
            requestKey: String,
            fragmentManager: FragmentManager
        ) {
            with(CouponTypeDialog()) {
                this.couponDisplayTypesList = couponDisplayTypesList
                this.requestKey = requestKey
                show(fragmentManager, "CouponTypeDialog")
            }
        }
    }
}
