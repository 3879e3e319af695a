/*
 * Screen that lists info entries and opens the chosen one, leaving the logic to InfoPresenter and
 * acting on its InfoView callbacks. Dependencies come from the application's InfoComponent, and
 * the presenter is built by the injected factory with this fragment's router. On start it requests
 * the list and, when newInstance passed an info type other than INFO_DEFAULT, asks the presenter
 * to open that type directly. Item clicks go to the presenter with the app's files directory. The
 * view side can open rules in RulesWebActivity, open a PDF file or show a loading snackbar.
 */
package com.garretia.feature.info.info.presentation

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.ObjectArgument
import com.garretia.domain.info.info.models.InfoTypeModel
import com.garretia.feature.info.rules.presentation.RulesWebActivity
import databinding.FragmentInfoBinding
import di.InfoComponent
import di.InfoComponentProvider
import navigation.FragmentHelper
import info.R
import java.io.File
import javax.inject.Inject
import mappers.titleResId
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.NewSnackbar
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.snackbar.withProgressBar
import org.melvorix.ui_common.utils.NetworkConnectionUtil
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.viewcomponents.recycler.adapters.BaseEnumTypeItem
import org.melvorix.ui_common.viewcomponents.recycler.adapters.BaseEnumTypeListAdapter
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecorator

class InfoFragment : IntellijFragment(), InfoView {
    @Inject
    lateinit var infoPresenterFactory: InfoComponent.InfoPresenterFactory

    @InjectPresenter
    lateinit var presenter: InfoPresenter

    /**
     * Delegated to ObjectArgument under the key PARAM_INFO_TYPE; newInstance writes it and
     * initViews reads it.
     */
    private var infoTypeToOpen: InfoTypeModel by ObjectArgument("PARAM_INFO_TYPE")
    private val viewBinding by viewBinding(FragmentInfoBinding::bind)

    /**
     * Holds the snackbar from the last online loading start so a later showDocumentLoading(false)
     * can dismiss it.
     */
    private var loadingSnackbar: NewSnackbar? = null

    override fun isToolbarEnabled(): Boolean = true

    override val statusBarColor: Int
        get() = R.attr.statusBarColor

    override fun initViews() {
        setHasOptionsMenu(true)
        initToolbar()


        presenter.loadInfoTypes()
        // INFO_DEFAULT means nothing was preselected; any other type is opened at once, with the
        // same filesDir that item clicks pass.
        if (infoTypeToOpen != InfoTypeModel.INFO_DEFAULT) {
            presenter.openInfoType(infoTypeToOpen, requireContext().filesDir)
        }
    }

    /**
     * infoPresenterFactory must be set here before providePresenter runs, or the lateinit access
     * throws; an application that is not an InfoComponentProvider fails this cast.
     */
    override fun injectDependencies() {
        (requireActivity().application as InfoComponentProvider)
            .infoComponent().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_info

    override fun showDocumentLoading(isLoading: Boolean) {
        // The progress snackbar appears only while loading with the network up; loading while
        // offline falls to the else branch and dismisses any earlier snackbar.
        if (isLoading && NetworkConnectionUtil(requireContext()).isNetworkAvailable()) {
            val snackbar = showSnackbar(
                viewBinding.root,
                messageId = R.string.show_loading_document_message
            )

            loadingSnackbar = snackbar.withProgressBar(
                requireContext()
            )
        } else {
            loadingSnackbar?.dismiss()
        }
    }

    override fun openRules(infoType: InfoTypeModel, url: String) {
        // The title comes from the titleResId mapping for the info type; the page content comes
        // from url.
        RulesWebActivity.launch(requireContext(), infoType.titleResId(), url)
    }

    override fun showInfoTypes(baseEnumTypeItems: List<BaseEnumTypeItem>) {
        with (viewBinding) {
            recyclerView.run {
                layoutManager = LinearLayoutManager(recyclerView.context)
                // Clicks are forwarded with filesDir, as a direct open in initViews is.
                adapter = BaseEnumTypeListAdapter(baseEnumTypeItems, { baseEnumTypeItem ->
                    presenter.onInfoItemClick(baseEnumTypeItem, requireContext().filesDir)
                })
                addItemDecoration(SpacingItemDecorator(R.dimen.space_8, false))
            }
        }
    }

    /**
     * runCatching catches any throwable from openFile, so every failure ends in the same snackbar.
     */
    override fun showPdf(file: File) {
        // When no app can open the file an error snackbar is shown.
        if (runCatching { AndroidUtilities.openFile(requireContext(), file.path) }.isFailure) {
            showSnackbar(messageId = R.string.registration_gdpr_pdf_error)
        }
    }

    private fun initToolbar() {
        with(viewBinding) {
            // Toolbar back navigation goes through the presenter's router, not the activity.
            toolbar.setNavigationOnClickListener { presenter.goBack() }
        }
    }

    @ProvidePresenter
    fun providePresenter(): InfoPresenter {
        return infoPresenterFactory.create(FragmentHelper.router(this))
    }

    companion object {
        /**
         * The info type set here is the value that initViews compares with INFO_DEFAULT.
         */
        fun newInstance(infoTypeToOpen: InfoTypeModel): Fragment {
            return InfoFragment().apply {
                this.infoTypeToOpen = infoTypeToOpen
            }
        }
    }
}
