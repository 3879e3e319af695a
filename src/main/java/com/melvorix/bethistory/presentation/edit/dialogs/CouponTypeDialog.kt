/*
 * Lists CouponDisplayTypeModel entries in a bottom sheet and sends the chosen entry's couponType
 * back to the caller as a fragment result. showDialog is the entry point: it fills the list and
 * request key on a fresh instance and shows it with the tag CouponTypeDialog. initViews wires that
 * list into CouponTypeAdapter with onItemClick as the tap callback. onItemClick sends the result
 * and dismisses the sheet.
 */
package com.melvorix.bethistory.presentation.edit.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.bethistory.presentation.edit.models.CouponDisplayTypeModel
import androidx.core.content.ContextCompat
import org.melvorix.ui_common.viewbinding.viewBinding
import arguments.ObjectArgument
import arguments.StringBundleProperty
import adapters.CouponTypeAdapter
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.CouponTypeDialogBinding

class CouponTypeDialog : BaseBottomSheetDialogFragment<CouponTypeDialogBinding>() {

    /**
     * Set by showDialog before the dialog is shown and consumed by initViews; the delegate keys it
     * with BUNDLE_COUPON_TYPE_LIST.
     */
    private var couponDisplayTypesList: List<CouponDisplayTypeModel> by ObjectArgument(BUNDLE_COUPON_TYPE_LIST)

    override val binding: CouponTypeDialogBinding by viewBinding(CouponTypeDialogBinding::inflate)

    /**
     * An empty key means no listener is notified, although a tap still closes the sheet.
     */
    private var requestKey: String by StringBundleProperty(BUNDLE_REQUEST_KEY)

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun initViews() {
        super.initViews()

        val couponTypeAdapter = CouponTypeAdapter(couponDisplayTypesList, ::onItemClick)

        binding.rvCouponTypes.layoutManager = LinearLayoutManager(activity)
        binding.rvCouponTypes.adapter = couponTypeAdapter
        binding.rvCouponTypes.addItemDecoration(
            DividerDecoration(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.divider_with_spaces
                )
            )
        )
    }

    override fun getContainerId(): Int = R.id.parent

    private fun onItemClick(couponType: CouponDisplayTypeModel) {
        // This guard skips setFragmentResult when there is no key, so no result goes out under an
        // empty request key.
        if (requestKey.isNotEmpty()) {
            setFragmentResult(
                requestKey,
                bundleOf(RESULT_COUPON_ITEM_CLICK to couponType.couponType)
            )
        }
        // Dismissing after every tap means the sheet handles only one selection per showing.
        dismiss()
    }

    companion object {
        private const val BUNDLE_COUPON_TYPE_LIST = "BUNDLE_COUPON_TYPE_LIST"
        private const val BUNDLE_REQUEST_KEY = "BUNDLE_REQUEST_KEY"
        private const val RESULT_COUPON_ITEM_CLICK = "RESULT_COUPON_ITEM_CLICK"

        fun showDialog(
            couponDisplayTypesList: List<CouponDisplayTypeModel>,
            requestKey: String,
            fragmentManager: FragmentManager
        ) {
            with(CouponTypeDialog()) {
                // These assignments must come before show so the list is in place when initViews
                // creates the adapter.
                this.couponDisplayTypesList = couponDisplayTypesList
                this.requestKey = requestKey
                show(fragmentManager, "CouponTypeDialog")
            }
        }
    }
}
