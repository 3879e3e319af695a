/*
 * Shows a bottom sheet that lists toto types with the current one marked, and reports the user's
 * choice through the fragment result API. show stores the type list, request key and current type
 * on a new fragment before showing it. initViews then builds the list. A tap either posts the
 * newly chosen type under the request key or just closes the sheet.
 */
package org.melvorix.toto.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.ListArgument
import arguments.ObjectArgument
import arguments.StringBundleProperty
import org.melvorix.ui_common.viewbinding.viewBinding
import androidx.core.content.ContextCompat
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.toto.adapters.TotoTypeAdapter
import org.melvorix.toto.adapters.TotoTypeItem
import org.melvorix.toto.databinding.TotoBottomsheetDialogBinding
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import resources.R

class ChangeTotoTypeDialog: BaseBottomSheetDialogFragment<TotoBottomsheetDialogBinding>() {

    override fun getContentBackgroundId() = R.attr.contentBackground

    /**
     * The adapter is attached before showTypes fills it. The type list read here is the one stored
     * by show.
     */
    override fun initViews() {
        binding.rvContent.adapter = totoTypeAdapter
        binding.rvContent.layoutManager = LinearLayoutManager(context)

        val decorator = DividerDecoration(
            drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_with_spaces)
        )
        binding.rvContent.addItemDecoration(decorator)
        showTypes(types)
    }

    override fun getTitle(): String {
        return getString(R.string.change_toto_dialog_title)
    }

    override fun getContainerId(): Int = R.id.parent


    /**
     * These three values are filled in by show before the dialog is shown. initViews and the click
     * handler read them.
     */
    private var types: List<TotoType> by ListArgument("CHANGE_TOTO_TYPES_LIST")
    private var requestKey: String by StringBundleProperty("EXTRA_REQUEST_KEY")
    private var currentTotoType: TotoType by ObjectArgument("CHANGE_TOTO_TYPE")

    override val binding by viewBinding(TotoBottomsheetDialogBinding::inflate)

    /**
     * The adapter is created lazily on first use in initViews. Every tap closes the sheet, whether
     * or not a result was posted.
     */
    private val totoTypeAdapter by lazy {
        TotoTypeAdapter(onClickItemAction = { totoType ->
            // The result is delivered only when another type was picked
            if (currentTotoType != totoType) {
                // The request key serves both as the result channel and as the bundle key holding
                // the chosen type, so a listener must read the type back with that same key.
                setFragmentResult(
                    requestKey = requestKey,
                    result = bundleOf(
                        requestKey to totoType
                    )
                )
            }
            dismiss()
        })
    }


    /**
     * Each type becomes one item whose second argument marks the current type, and the last flag
     * is true for one specific constant only. For example, types A and B with current B give
     * selected flags false and true.
     */
    private fun showTypes(types: List<TotoType>) {
        totoTypeAdapter.setItems(
            items = types.map { totoType ->
                TotoTypeItem(
                    totoType,
                    totoType == currentTotoType,
                    0,
                    totoType == TotoType.TOTO_1XTOTO
                )
            }
        )
    }

    companion object {
        fun show(types: List<TotoType>, totoType: TotoType, fragmentManager: FragmentManager, requestKey: String) {
            val fragment = ChangeTotoTypeDialog()
            with(fragment){
                this.types = types
                this.requestKey = requestKey
                currentTotoType = totoType
            }
            // The fragment tag is fixed, so every instance is shown under the same tag.
            fragment.show(fragmentManager, "ChangeTotoTypeDialog")
        }
    }
}
