package org.melvorix.statistic.champ_statistic.presentation

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import bundle.ListBundleProperty
import arguments.StringBundleProperty
import databinding.SubMenuDialogBinding
import databinding.SubMenuItemBinding
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapter
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecorator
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
            // The properties are set before show() so they are in place when the dialog builds its
            // views.
            val dialog = ChampSubMenuDialog()
            dialog.title = title
            dialog.items = items
            dialog.requestKey = requestKey
            // The dialog is added under this fixed fragment tag, and lookups by tag must use the
            // same string.
            dialog.show(fragmentManager, "ChangeBalanceDialog")
        }
    }

    private var title: String by StringBundleProperty("TITLE")

    private var items: List<ChampSubMenuItem> by ListBundleProperty<ChampSubMenuItem>("ITEMS")

    /**
     * This must equal the key the caller listens on, or the picked item is never delivered.
     */
    private var requestKey: String by StringBundleProperty("REQUEST_KEY")

    override val binding: SubMenuDialogBinding by viewBinding(SubMenuDialogBinding::inflate)

    override val parentViewId: Int
        get() = R.id.parent

    override val dialogTitle: String
        get() = title

    override val contentBackground: Int
        get() = R.attr.contentBackground

    /**
     * The list is rebuilt from items every time the views are created; the divider comes from the
     * drawable resource.
     */
    override fun initViews() {
        super.initViews()
        val divider = DividerDecorator(
            AppCompatResources.getDrawable(requireContext(), R.drawable.divider_with_spaces)
        )
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.addItemDecoration(divider)
        val adapter = ItemAdapter(items) { subMenu -> onItemClick(subMenu) }
        binding.list.adapter = adapter
    }

    private fun onItemClick(item: ChampSubMenuItem) {
        // Listeners read the picked item under this fixed bundle key. The result is set before
        // dismiss(), so one tap both delivers the item and closes the dialog.
        setFragmentResult(requestKey, bundleOf("RESULT_ON_ITEM_SELECTED_LISTENER_KEY" to item))
        dismiss()
    }

    class ItemAdapter(
        data: List<ChampSubMenuItem>,
        itemClick: (ChampSubMenuItem) -> Unit
    ) : BaseSingleItemRecyclerAdapter<ChampSubMenuItem>(
        data,
        itemClick
    ) {

        override fun layoutRes(viewType: Int): Int = R.layout.vh_sub_menu

        override fun createViewHolder(view: View): BaseViewHolder<ChampSubMenuItem> {
            return ViewHolder(view)
        }

        class ViewHolder(
            itemView: View
        ) : BaseViewHolder<ChampSubMenuItem>(itemView) {

            val binding = SubMenuItemBinding.bind(itemView)

            /**
             * Only the title is shown; menuType and id reach the caller through the result.
             */
            override fun bind(item: ChampSubMenuItem) {
                binding.title.text = item.title
            }
        }
    }
}
