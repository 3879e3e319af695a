/*
 * A bottom sheet that lists TimeType periods for hiding history and asks for confirmation before
 * reporting one. Tapping a row stores the chosen TimeType in timeType and opens a yes/no
 * BaseActionDialog through childFragmentManager under REQUEST_KEY. A result posted under that key
 * then passes the stored type to onItemListener and closes the sheet. Unlike maxPeriod, the
 * listener is kept only in a plain field set by show(), not in the arguments.
 */
package com.melvorix.bethistory.presentation.history

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.IntArgument
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.TimeHidenDialogBinding
import com.melvorix.bethistory.databinding.TimeTypeItemBinding
import com.melvorix.domain.bethistory.model.TimeType
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewbinding.viewBinding

internal class HideHistoryDialog : BaseBottomSheetDialogFragment<TimeHidenDialogBinding>() {
    private var maxPeriod by IntArgument(BUNDLE_MAX_PERIOD)

    private var onItemListener: ((TimeType) -> Unit) = {}

    private var timeType: TimeType? = null

    override val binding: TimeHidenDialogBinding by viewBinding(TimeHidenDialogBinding::inflate)

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun getTitle(): String = resources.getString(R.string.hide_history_for_new)

    override fun getContainerId(): Int = R.id.header

    override fun initViews() {
        // The adapter is first created with every TimeType, and update() then replaces those items
        // with the filtered list.
        val adapter = TimeTypeAdapter(TimeType.values().toList())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // A week is not offered when the maximum period is a week or shorter
        val timeTypes = TimeType.values().toList().let {
            // For example, maxPeriod 7 drops WEEK, while maxPeriod 8 keeps every value.
            if (maxPeriod <= 7) it.filter { timeType -> timeType != TimeType.WEEK } else it
        }
        adapter.update(timeTypes)

        initConfirmDialogListener()
    }

    private fun initConfirmDialogListener() {
        // The lambda never reads the result bundle. It acts only when a row has been tapped first,
        // which sets timeType; otherwise timeType stays null and nothing happens.
        setFragmentResultListener(REQUEST_KEY) { timeType?.apply { notifyTypeSelected(this) } }
    }

    inner class TimeTypeAdapter(items: List<TimeType>) : BaseSingleItemRecyclerAdapterNew<TimeType>(items) {
        /**
         * The row is matched by equality against the adapter's current last element. Since
         * TimeType values are distinct, only the final row loses its divider. The method is
         * reached only from bind, so the list is not empty when it runs.
         */
        fun isLastItem(item: TimeType): Boolean {
            return items[items.size - 1] == item
        }

        override fun createViewHolder(view: View): BaseViewHolder<TimeType> = TimeTypeViewHolder(view)

        override fun getHolderLayout(viewType: Int): Int = R.layout.history_time_menu_item

        inner class TimeTypeViewHolder(view: View) : BaseViewHolder<TimeType>(view) {
            private val binding = TimeTypeItemBinding.bind(itemView)

            override fun bind(item: TimeType) {
                binding.title.setText(TimeTypeTextMapper.toText(item))
                binding.divider.visibility = if (!isLastItem(item)) View.VISIBLE else View.GONE
                binding.title.setOnClickListener {
                    // The choice must be stored before the confirmation opens, because the result
                    // listener reads timeType rather than anything in the result.
                    timeType = item
                    showConfirmDialog()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Besides the fragment's own handling, the DialogInterface passed in is also dismissed
        // explicitly.
        dialog.dismiss()
    }

    private fun notifyTypeSelected(timeType: TimeType) {
        // The listener is invoked before dismissing, so the caller receives the type while the
        // sheet is still attached.
        onItemListener.invoke(timeType)
        dismiss()
    }

    private fun showConfirmDialog() {
        BaseActionDialog.show(
            requestKey = REQUEST_KEY,
            message = getString(R.string.hide_history_dialog_description),
            title = getString(R.string.history_hide),
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no),
            fragmentManager = childFragmentManager,
        )
    }

    companion object {

        fun show(fragmentManager: FragmentManager, maxPeriod: Int, onItemListener: (TimeType) -> Unit) {
            HideHistoryDialog().apply {
                this.onItemListener = onItemListener
                this.maxPeriod = maxPeriod
            }.show(fragmentManager, TAG)
        }

        private const val TAG = "HideHistoryDialog"
        private const val REQUEST_KEY = "CONFIRM_DIALOG_REQUEST_KEY"
        private const val BUNDLE_MAX_PERIOD = "BUNDLE_MAX_PERIOD"
    }
}
