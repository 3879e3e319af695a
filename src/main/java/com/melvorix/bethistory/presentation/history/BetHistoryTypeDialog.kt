/*
 * A bottom sheet that lists bet history types and reports the user's choice back through the
 * fragment result API, under a request key the caller supplies. show() fills the argument
 * delegates before the sheet is shown, and initViews() then reads them to build the list and the
 * optional "hide history" row. Tapping a list item posts its BetHistoryType, and tapping the hide
 * row posts true. Both results use the same request key, so the caller tells them apart by which
 * result key the bundle holds. Either way the sheet then dismisses itself.
 */
package com.melvorix.bethistory.presentation.history

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.BooleanArgDelegate
import arguments.ParcelableListArgument
import arguments.StringBundleProperty
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.BetHistoryTypeDialogBinding
import com.melvorix.bethistory.presentation.history.adapters.BetHistoryTypeAdapter
import com.melvorix.bethistory.presentation.history.models.BetHistoryTypeModel
import com.melvorix.domain.bethistory.model.BetHistoryType
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.onClick
import org.melvorix.ui_common.viewbinding.viewBinding

internal class BetHistoryTypeDialog : BaseBottomSheetDialogFragment<BetHistoryTypeDialogBinding>() {

    private var betHistoryTypesList by ParcelableListArgument<BetHistoryTypeModel>(
        BUNDLE_BET_HISTORY_TYPE_LIST
    )

    private var hideHistory by BooleanArgDelegate(HIDE_HISTORY)

    private var totoIsHotJackpot by BooleanArgDelegate(BUNDLE_TOTO_IS_JACKPOT)

    private var requestKey by StringBundleProperty(BUNDLE_REQUEST_KEY)

    override val binding: BetHistoryTypeDialogBinding by viewBinding(BetHistoryTypeDialogBinding::inflate)

    override fun getContainerId(): Int = R.id.parent

    override fun getTitle(): String = resources.getString(R.string.history_type_title)

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun initViews() {
        super.initViews()

        // Only the first item with selected set decides the hide row. If the selected type is
        // EVENTS and hideHistory is false, the row shows. If hideHistory is true, or the type is
        // anything else, the row is gone. If no item is selected, or its type is null, the run
        // branch hides only tvHideHistory.
        betHistoryTypesList.firstOrNull { it.selected }?.betHistoryType?.let {
            binding.hideHistoryContainer.visibility =
                if (it == BetHistoryType.EVENTS && !hideHistory) View.VISIBLE else View.GONE

            // The click handler is attached whenever a selected type exists, even when the
            // container was just set to GONE.
            binding.hideHistoryContainer.onClick {
                sendHideHistoryResult()
            }
        } ?: run {
            binding.tvHideHistory.visibility = View.GONE
        }

        val adapter = BetHistoryTypeAdapter(betHistoryTypesList, totoIsHotJackpot) { historyItem ->
            onItemClick(historyItem)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
    }

    private fun onItemClick(historyItem: BetHistoryTypeModel) {
        // An empty request key posts no result, but the sheet is still dismissed, so the tap is
        // simply dropped.
        if (requestKey.isNotEmpty()) {
            setFragmentResult(requestKey, bundleOf(RESULT_BET_HISTORY_ITEM_CLICK to historyItem.betHistoryType))
        }
        dismiss()
    }

    private fun sendHideHistoryResult() {
        if (requestKey.isNotEmpty()) {
            // The value is always true, so only the presence of RESULT_HIDE_HISTORY_CLICK carries
            // the meaning.
            setFragmentResult(requestKey, bundleOf(RESULT_HIDE_HISTORY_CLICK to true))
        }
        dismiss()
    }

    companion object {
        fun show(
            betHistoryTypesList: List<BetHistoryTypeModel>,
            hideHistory: Boolean,
            totoIsHotJackpot: Boolean,
            requestKey: String,
            fragmentManager: FragmentManager
        ) {
            BetHistoryTypeDialog().apply {
                this.betHistoryTypesList = betHistoryTypesList
                this.hideHistory = hideHistory
                this.totoIsHotJackpot = totoIsHotJackpot
                this.requestKey = requestKey
            }.show(fragmentManager, TAG)
        }

        private const val TAG = "BetHistoryTypeDialog"
        private const val BUNDLE_BET_HISTORY_TYPE_LIST = "BUNDLE_BET_HISTORY_TYPE_LIST"
        private const val BUNDLE_TOTO_IS_JACKPOT = "BUNDLE_TOTO_IS_JACKPOT"
        private const val BUNDLE_REQUEST_KEY = "BUNDLE_REQUEST_KEY"
        private const val HIDE_HISTORY = "HIDE_HISTORY"

        /**
         * These result keys are public so the caller can read the bundle posted under its own
         * request key.
         */
        const val RESULT_BET_HISTORY_ITEM_CLICK = "RESULT_BET_HISTORY_ITEM_CLICK"
        const val RESULT_HIDE_HISTORY_CLICK = "RESULT_HIDE_HISTORY_CLICK"
    }
}
