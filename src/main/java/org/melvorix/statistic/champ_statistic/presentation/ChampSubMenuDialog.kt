/*
 * Shows a bottom sheet listing champ sub-menu items and hands the tapped item back to the caller
 * through the fragment result API. The companion show method sets the title, item list and request
 * key through property delegates before showing the sheet, because getTitle and initViews read
 * them once the view exists. initViews wires a list whose adapter forwards clicks to onItemClick,
 * which posts the chosen item under the request key and closes the sheet. The nested adapter and
 * view holder only put each item's title into a row.
 */
package org.melvorix.statistic.champ_statistic.presentation

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.ListArgument
import arguments.StringBundleProperty
import databinding.SubMenuDialogBinding
import databinding.SubMenuItemBinding
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import statistic.R
import org.melvorix.ui_common.viewbinding.viewBinding

class ChampSubMenuDialog : BaseBottomSheetDialogFragment<SubMenuDialogBinding>() {

    companion object {
        /**
         * Shows the dialog; the picked item is delivered as a fragment result under [requestKey].
         */
        fun show(
            title: String,
            items: List<ChampSubMenuItem>,
            fragmentManager: FragmentManager,
            requestKey: String
        ) {
            // All three properties are assigned before show is called, so they are in place when
            // the dialog builds its views.
            val dialog = ChampSubMenuDialog()
            dialog.dialogTitle = title
            dialog.items = items
            dialog.requestKey = requestKey
            dialog.show(fragmentManager, "ChangeBalanceDialog")
        }
    }

    private var dialogTitle: String by StringBundleProperty("TITLE")

    private var items: List<ChampSubMenuItem> by ListArgument<ChampSubMenuItem>("ITEMS")

    /**
     * Key under which the picked item is published; the caller must listen for results on this
     * same key.
     */
    private var requestKey: String by StringBundleProperty("REQUEST_KEY")

    override val binding: SubMenuDialogBinding by viewBinding(SubMenuDialogBinding::inflate)

    override fun getContainerId(): Int = R.id.parent

    override fun getTitle(): String = dialogTitle

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun initViews() {
        super.initViews()
        // The divider decoration separates the rows of the list.
        val divider = DividerDecoration(
            AppCompatResources.getDrawable(requireContext(), R.drawable.divider_with_spaces)
        )
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.addItemDecoration(divider)
        // Each row click passes its item to onItemClick, so one tap always ends the dialog.
        val adapter = ItemAdapter(items) { subMenu -> onItemClick(subMenu) }
        binding.list.adapter = adapter
    }

    private fun onItemClick(item: ChampSubMenuItem) {
        // The item goes into the Bundle as a Serializable value under a fixed key, and the caller
        // reads it back with that key; dismiss runs only after the result is set.
        setFragmentResult(requestKey, bundleOf("RESULT_ON_ITEM_SELECTED_LISTENER_KEY" to item))
        dismiss()
    }

    class ItemAdapter(
        data: List<ChampSubMenuItem>,
        itemClick: (ChampSubMenuItem) -> Unit
    ) : BaseSingleItemRecyclerAdapterNew<ChampSubMenuItem>(
        data,
        itemClick
    ) {

        override fun getHolderLayout(viewType: Int): Int = R.layout.vh_sub_menu

        override fun createViewHolder(view: View): BaseViewHolder<ChampSubMenuItem> {
            return ViewHolder(view)
        }

        class ViewHolder(
            itemView: View
        ) : BaseViewHolder<ChampSubMenuItem>(itemView) {

            /**
             * The binding is made once per holder, so bind only updates the title text when rows
             * are reused.
             */
            val binding = SubMenuItemBinding.bind(itemView)

            override fun bind(item: ChampSubMenuItem) {
                binding.title.text = item.title
            }
        }
    }
}
