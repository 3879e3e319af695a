/*
 * Shows a bottom sheet that lists social options and sends the user's choice back through the
 * fragment result API, under the caller's request key. The companion show puts the options, the
 * social type, the QR flag and the key on a new instance before showing it. initViews then reads
 * them to build the list and the QR group. Tapping a list item sends ITEM_CLICKED with that item's
 * index. Tapping the QR group sends NEUTRAL_BUTTON with no index. Either tap then dismisses the
 * sheet.
 */
package org.melvorix.registration.registration.ui.registration.social

import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager

import org.melvorix.registration.R

import cg1.DialogSocialBinding

import org.melvorix.ui_common.viewbinding.viewBinding

import arguments.StringBundleProperty

import org.melvorix.registration.registration.model.starter.ChooseSocialType
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment.BottomSheetResult

class ChooseSocialDialog : BaseBottomSheetDialogFragment<DialogSocialBinding>() {

    private lateinit var chooseSocialType: ChooseSocialType

    private var showQr: Boolean = false

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override val binding by viewBinding(ChooseSocialDialogBindingInflater)

    private var values: List<Int> = emptyList()

    private var requestKey by StringBundleProperty("EXTRA_REQUEST_KEY")

    override fun initViews() {
        super.initViews()

        // The options are plain fields, not arguments, so a sheet that the system restores arrives
        // with none. Closing here also stops chooseSocialType from being read before it has been
        // set.
        if (values.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        updateQrViews(chooseSocialType == ChooseSocialType.LOGIN)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            // indexOf returns the first match, so with values [3, 5, 3] a tap on the last row
            // reports index 0.
            adapter = ChooseSocialAdapter(values) { item ->
                sendResult(
                    requestKey,
                    BottomSheetResult.ITEM_CLICKED,
                    values.indexOf(item)
                )
                dismissAllowingStateLoss()
            }
        }

        // The QR group follows showQr, while qrText and btnQr above follow the LOGIN type, so the
        // two checks are independent.
        binding.grQr.visibility = if (showQr) View.VISIBLE else View.GONE
        binding.grQr.setOnClickListener {
            sendResult(requestKey, BottomSheetResult.NEUTRAL_BUTTON)
            dismissAllowingStateLoss()
        }
    }

    override fun getTitle(): String = getString(R.string.social_networks_new)

    override fun getContainerId(): Int = R.id.parent

    private fun updateQrViews(show: Boolean) {
        binding.qrText.visibility = if (show) View.VISIBLE else View.GONE
        binding.btnQr.visibility = if (show) View.VISIBLE else View.GONE
    }

    // Int.MIN_VALUE means no item index is put into the result
    private fun sendResult(
        requestKey: String,
        result: BottomSheetResult,
        position: Int = Int.MIN_VALUE
    ) {
        val bundle = bundleOf("BOTTOM_SHEET_RESULT" to result).also {
            if (position != Int.MIN_VALUE) it.putInt("BOTTOM_SHEET_ITEM_INDEX", position)
        }
        setFragmentResult(requestKey, bundle)
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            values: List<Int>,
            chooseSocialType: ChooseSocialType,
            showQr: Boolean,
            requestKey: String
        ) {
            ChooseSocialDialog()
                .apply {
                    this.values = values
                    this.chooseSocialType = chooseSocialType
                    this.showQr = showQr
                    this.requestKey = requestKey
                }
                .show(fragmentManager, ChooseSocialDialog::class.java.simpleName)
        }
    }
}
