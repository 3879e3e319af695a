/*
 * Bottom sheet that offers two filter actions for one market and reports the user's choice back
 * through the fragment result API. The companion show() stores the request key and the dialog
 * model on a new instance before showing it, and initViews() later reads both to fill the title
 * and the two rows. Tapping a row posts a FilterActionResultUiModel holding the market id and that
 * row's action id, then closes the sheet.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import arguments.ObjectArgument
import arguments.StringBundleProperty
import databinding.DialogFilterActionBinding
import org.melvorix.sportgame.impl.marketssettings.presentation.models.FilterActionDialogUiModel
import org.melvorix.sportgame.impl.marketssettings.presentation.models.FilterActionResultUiModel
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.setDebouncedClickListener
import sportgame.R
import org.melvorix.ui_common.viewbinding.viewBinding

class FilterActionDialog : BaseBottomSheetDialogFragment<DialogFilterActionBinding>() {

    override val binding by viewBinding(DialogFilterActionBinding::inflate)

    /**
     * Both properties are set by show() before the dialog is attached and are read in initViews(),
     * so the dialog has to be created through show().
     */
    private var requestKey by StringBundleProperty("REQUEST_FILTER_DIALOG_KEY")
    private var filterActionDialogUiModel by ObjectArgument<FilterActionDialogUiModel>("BUNDLE_FILTER_ACTION")

    override fun getContainerId(): Int = R.id.parentFilterActionDialog

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun initViews() {
        // An empty title falls back to the reset_settings string, so a model whose title is ""
        // shows the reset label instead.
        val selectedTitle =
            filterActionDialogUiModel.title.ifEmpty { getString(R.string.reset_settings) }
        binding.tvReset.text = selectedTitle
        binding.tvRowOne.text = getString(filterActionDialogUiModel.actionOne.getTitle())
        binding.tvRowTwo.text = getString(filterActionDialogUiModel.actionTwo.getTitle())
        binding.tvRowOne.setDebouncedClickListener {
            // The request key names both the result and the bundle entry, so the listener has to
            // read the result from the bundle under the same key it registered with.
            setFragmentResult(
                requestKey,
                bundleOf(requestKey to FilterActionResultUiModel(filterActionDialogUiModel.marketId, filterActionDialogUiModel.actionOne.id))
            )
            dismiss()
        }
        binding.tvRowTwo.setDebouncedClickListener {
            setFragmentResult(
                requestKey,
                bundleOf(requestKey to FilterActionResultUiModel(filterActionDialogUiModel.marketId, filterActionDialogUiModel.actionTwo.id))
            )
            dismiss()
        }
    }

    companion object {

        val TAG: String = FilterActionDialog::class.java.simpleName

        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            filterActionDialogUiModel: FilterActionDialogUiModel
        ) {
            // Only one instance of the dialog is shown at a time
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val menuDialog = FilterActionDialog()
                menuDialog.requestKey = requestKey
                menuDialog.filterActionDialogUiModel = filterActionDialogUiModel
                menuDialog.show(fragmentManager, TAG)
            }
        }
    }
}
