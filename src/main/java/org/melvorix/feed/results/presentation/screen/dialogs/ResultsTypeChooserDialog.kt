/*
 * A bottom sheet that lists results screen types and lets the user pick one. show() creates the
 * dialog, assigns the current type and shows it. injectDependencies builds the view model from the
 * injected factory. initViews then observes the view model's screenTypes and passes each list to
 * the adapter along with the current type. A tap sends the item position to the view model and
 * closes the sheet.
 */
package org.melvorix.feed.results.presentation.screen.dialogs

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.ResultsScreenTypeArgumentDelegate
import di.ResultsTypeChooserComponentHelper
import javax.inject.Inject
import org.melvorix.domain.betting.result.models.ResultsScreenType
import org.melvorix.feed.results.R
import org.melvorix.feed.results.databinding.BottomSheetChooseResultsTypeBinding
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import org.melvorix.ui_common.viewbinding.viewBinding

class ResultsTypeChooserDialog : BaseBottomSheetDialogFragment<BottomSheetChooseResultsTypeBinding>() {

    override val binding by viewBinding(BottomSheetChooseResultsTypeBinding::inflate)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ResultsTypeViewModel

    /**
     * The adapter reports taps as item positions through onScreenTypeSelected.
     */
    private val adapter = ResultsTypeAdapter(::onScreenTypeSelected)

    /**
     * Set by show() before the dialog is displayed and read whenever a new list arrives.
     */
    private var currentScreenType: ResultsScreenType by ResultsScreenTypeArgumentDelegate("KEY_CURRENT_TYPE")

    override fun getContainerId(): Int = R.id.parent

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun injectDependencies() {
        ResultsTypeChooserComponentHelper.component(this).inject(this)
        // Inject must run first, because reading the lateinit viewModelFactory before then throws.
        viewModel = ViewModelProvider(this, viewModelFactory)[ResultsTypeViewModel::class.java]
    }

    override fun initViews() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ResultsTypeChooserDialog.adapter
            addItemDecoration(
                DividerDecoration(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.divider_with_spaces
                    )
                )
            )
        }
        // The dialog itself is the lifecycle owner, so updates arrive only while it is active.
        viewModel.screenTypes.observe(this, ::showScreenTypes)
    }

    private fun showScreenTypes(types: List<ResultsScreenType>) {
        adapter.setData(currentScreenType, types)
    }

    private fun onScreenTypeSelected(position: Int) {
        // Only the position is passed on; the view model resolves it.
        viewModel.selectScreenType(position)
        // Closes the sheet without throwing even if the host state was already saved.
        dismissAllowingStateLoss()
    }

    companion object {

        private val className: String = ResultsTypeChooserDialog::class.java.name

        fun show(childFragmentManager: FragmentManager, currentScreenType: ResultsScreenType) {
            ResultsTypeChooserDialog().apply {
                this.currentScreenType = currentScreenType
                // The class name serves as the fragment tag.
                show(childFragmentManager, className)
            }
        }
    }
}
