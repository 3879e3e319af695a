/*
 * Bottom-sheet dialog that lists date filter options and returns the tapped one to the caller
 * through the fragment result API. The companion's show() creates the dialog, sets its request key
 * and two feature flags, and shows it. initViews builds the list from those flags, and onItemClick
 * publishes the choice and closes the sheet. So the flags and key must be set before the dialog is
 * shown, or the list and the result key will not reflect the caller's intent.
 */
package com.melvorix.bethistory.presentation.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.BooleanArgDelegate
import arguments.StringBundleProperty
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.BetHistoryDateFilterDialogBinding
import com.melvorix.domain.bethistory.model.DateFilterType
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewbinding.viewBinding

class HistoryDateFilterDialog : BaseBottomSheetDialogFragment<BetHistoryDateFilterDialogBinding>() {

    /**
     * The caller's listener key, reused below as the key inside the result bundle.
     */
    private var requestKey by StringBundleProperty(EXTRA_REQUEST_KEY)
    private var customFilter: Boolean by BooleanArgDelegate(EXTRA_CUSTOM_FILTER)
    private var sendMail: Boolean by BooleanArgDelegate(EXTRA_SEND_MAIL)

    override val binding: BetHistoryDateFilterDialogBinding by viewBinding(
        BetHistoryDateFilterDialogBinding::inflate,
    )

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun getContainerId(): Int = R.id.parent

    override fun getTitle(): String = resources.getString(R.string.choose_date_period_title)

    private fun onItemClick(item: DateFilterType) {
        // The caller must register a listener for requestKey and read the DateFilterType from the
        // bundle under that same key. The enum goes into the bundle as a Serializable value.
        setFragmentResult(requestKey, bundleOf(requestKey to item))
        dismiss()
    }

    override fun initViews() {
        super.initViews()
        val adapter = DateFilterAdapter(getAvailableFilterTypes(), ::onItemClick)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
    }

    /**
     * The flags only control which options appear, always in the order FULL, CUSTOM, SEND_HISTORY.
     * For example, customFilter=false and sendMail=true gives just [SEND_HISTORY]. If both flags
     * are false, the list is empty and the sheet offers nothing to pick.
     */
    private fun getAvailableFilterTypes(): List<DateFilterType> =
        mutableListOf<DateFilterType>().apply {
            if (customFilter) {
                add(DateFilterType.FULL)
                add(DateFilterType.CUSTOM)
            }
            if (sendMail) {
                add(DateFilterType.SEND_HISTORY)
            }
        }

    companion object {
        private const val TAG = "DateFilterBottomSheetDialog"
        private const val EXTRA_REQUEST_KEY = "EXTRA_REQUEST_KEY"
        private const val EXTRA_CUSTOM_FILTER = "EXTRA_CUSTOM_FILTER"
        private const val EXTRA_SEND_MAIL = "EXTRA_SEND_MAIL"

        fun show(
            customFilter: Boolean,
            sendMail: Boolean,
            fragmentManager: FragmentManager,
            requestKey: String
        ) {
            // The fields are assigned through their delegates on the new instance before show(),
            // so they are in place when initViews and onItemClick read them.
            HistoryDateFilterDialog().apply {
                this.customFilter = customFilter
                this.sendMail = sendMail
                this.requestKey = requestKey
            }.show(fragmentManager, TAG)
        }
    }
}
