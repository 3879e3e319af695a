/*
 * Shows CouponCoefSettingsModel items in a bottom sheet and returns the one the user taps to the
 * caller through the fragment result API. Callers use showDialog, which sets the list and request
 * key on a new instance before showing it. initViews then builds the adapter from that list and
 * passes onItemClick as the tap callback. onItemClick posts the item's couponCoefCheckType under
 * requestKey and closes the sheet.
 */
package com.melvorix.bethistory.presentation.edit.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.bethistory.presentation.edit.models.CouponCoefSettingsModel
import androidx.core.content.ContextCompat
import org.melvorix.ui_common.viewbinding.viewBinding
import arguments.ObjectArgument
import arguments.StringBundleProperty
import adapters.CouponCoefSettingsAdapter
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.CouponCoefSettingsDialogBinding

class CouponCoefSettingsDialog :
    BaseBottomSheetDialogFragment<CouponCoefSettingsDialogBinding>() {

    /**
     * Read once in initViews to build the adapter; the ObjectArgument delegate stores it under
     * BUNDLE_COUPON_COEF_SETTINGS_LIST, and showDialog assigns it.
     */
    private var couponCoefSettingsList: List<CouponCoefSettingsModel> by ObjectArgument(BUNDLE_COUPON_COEF_SETTINGS_LIST)

    override val binding: CouponCoefSettingsDialogBinding by viewBinding(CouponCoefSettingsDialogBinding::inflate)

    /**
     * The key the caller listens on; if it is empty, onItemClick closes the sheet without posting
     * a result.
     */
    private var requestKey: String by StringBundleProperty(BUNDLE_REQUEST_KEY)

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun getTitle(): String = getString(R.string.coef_change)

    override fun initViews() {
        super.initViews()

        // Passing onItemClick as a function reference lets the adapter report taps while this
        // dialog decides what the result is.
        val couponCoefSettingsAdapter = CouponCoefSettingsAdapter(couponCoefSettingsList, ::onItemClick)

        binding.rvCouponTypes.layoutManager = LinearLayoutManager(activity)
        binding.rvCouponTypes.adapter = couponCoefSettingsAdapter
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

    private fun onItemClick(couponCoefSettingsType: CouponCoefSettingsModel) {
        if (requestKey.isNotEmpty()) {
            setFragmentResult(
                requestKey,
                bundleOf(RESULT_COUPON_COEF_SETTINGS_ITEM_CLICK to couponCoefSettingsType.couponCoefCheckType)
            )
        }
        // Runs whether or not a result was sent, so every tap closes the dialog.
        dismiss()
    }

    companion object {
        private const val BUNDLE_COUPON_COEF_SETTINGS_LIST = "BUNDLE_COUPON_COEF_SETTINGS_LIST"
        private const val BUNDLE_REQUEST_KEY = "BUNDLE_REQUEST_KEY"
        private const val RESULT_COUPON_COEF_SETTINGS_ITEM_CLICK = "RESULT_COUPON_COEF_SETTINGS_ITEM_CLICK"

        fun showDialog(
            couponCoefSettingsList: List<CouponCoefSettingsModel>,
            requestKey: String,
            fragmentManager: FragmentManager
        ) {
            with(CouponCoefSettingsDialog()) {
                // Both properties are assigned before show because initViews reads the list when
                // the view is built.
                this.couponCoefSettingsList = couponCoefSettingsList
                this.requestKey = requestKey
                show(fragmentManager, "CouponCoefSettingsDialog")
            }
        }
    }
}
