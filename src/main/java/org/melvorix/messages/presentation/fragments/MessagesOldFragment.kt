/*
 * Shows the user's messages in a list and turns taps, long presses, pull-to-refresh and toolbar
 * clicks into calls on MessagesViewModel. Injection looks up a component factory in the
 * application's dependency map and fills the lateinit fields; the lazily created view model relies
 * on those fields. The view model's progress, refreshing, UI-state, message-list and event streams
 * are observed and drive view visibility, the adapter contents and one-off actions.
 * Delete-confirmation dialogs and the promo code bottom sheet report back through fragment result
 * listeners, which forward the outcome to the view model.
 */
package org.melvorix.messages.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import adapters.MessagesAdapter
import org.melvorix.ui_common.fragment.BaseFragment
import common.R as CommonR
import dependencies.ComponentProvider
import components.getSavedStateOwner
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import di.MessagesComponent
import di.MessagesComponentFactory
import dialogs.ActionDialogManager
import javax.inject.Inject
import models.MessageModel
import org.melvorix.messages.impl.R
import org.melvorix.messages.impl.databinding.MessagesFragmentOldBinding
import org.melvorix.messages.presentation.viewmodels.MessagesViewModel
import org.melvorix.ui_common.utils.ExternalLinkUtils
import org.melvorix.ui_common.utils.copyToClipboard
import org.melvorix.ui_common.utils.setFragmentResultDismissListener
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.viewmodel.core.BaseViewModelFactory
import org.melvorix.uikit.components.dialog.AlertType
import org.melvorix.uikit.components.dialog.DialogFields
import snackbar.SnackbarManager
import snackbarmodel.SnackbarModel
import snackbarmodel.SnackbarType
import theme.ThemeUtils
import org.melvorix.ui_common.utils.setDebouncedClickListener

class MessagesOldFragment : BaseFragment(R.layout.messages_fragment_old) {

    @Inject
    lateinit var viewModelFactory: MessagesComponent.MessagesViewModelFactory
    @Inject
    lateinit var actionDialogManager: ActionDialogManager

    @Inject
    lateinit var snackbarManager: SnackbarManager

    /**
     * The delegate is lazy and its factory reads the lateinit viewModelFactory, so the first
     * access must come after inject(); earlier access throws UninitializedPropertyAccessException.
     */
    private val viewModel: MessagesViewModel by viewModels { createViewModelFactory() }

    private val binding: MessagesFragmentOldBinding by viewBinding(MessagesFragmentOldBinding::bind)

    val showToolbar = true

    /**
     * Created once per fragment instance and kept across view recreation. The delete-all click
     * reads its current items, so it also serves as the source of the shown list.
     */
    private val adapterDelegate by lazy { createAdapter() }

    override fun onInitView(savedInstanceState: Bundle?) {
        setupSwipeRefresh()
        setupToolbar()
        registerDeleteMessageDialogListener()
        registerDeleteAllMessagesDialogListener()
        registerPromoCodeResultListener()

        with(binding) {
            rvMessages.adapter = adapterDelegate
            // With no animator, each setItems call swaps the rows without change animations.
            rvMessages.itemAnimator = null
        }
    }

    /**
     * Falls through to the exception in three cases: the application is not a ComponentProvider,
     * the map has no entry for the class key, or the provided object is not a
     * MessagesComponentFactory.
     */
    override fun inject() {
        val application = requireActivity().application
        val dependenciesHolder = application as? ComponentProvider
        if (dependenciesHolder != null) {
            val componentFactory = dependenciesHolder.dependencyMap()[MessagesComponentFactory::class.java]
                ?.get() as? MessagesComponentFactory
            if (componentFactory != null) {
                componentFactory.create().inject(this)
                return
            }
        }
        throw IllegalStateException("Cannot create dependency ${MessagesComponentFactory::class.java}")
    }

    override fun onObserveData() {
        // While progress is shown the empty view is hidden; once it ends, updateEmptyAndProgress
        // decides from the list's visibility.
        viewModel.getProgressState().observeWithLifecycle(this) {
            updateEmptyAndProgress(it)
        }

        viewModel.getRefreshingState().observeWithLifecycle(this) {
            binding.swipeRefresh.isRefreshing = it
        }

        // Only the Empty state is acted on here; the list itself is shown or hidden by the
        // messages stream.
        viewModel.getUiState().observeWithLifecycle(this) {
            if (it is MessagesViewModel.UiState.Empty) {
                showEmptyView(it.lottieConfig)
            }
        }

        viewModel.getMessages().observeWithLifecycle(this) {
            showMessages(it)
        }

        // One-off events. Both delete events open the same dialog builder, and the flag picks the
        // text and the request key.
        viewModel.getEvents().observeWithLifecycle(this) {
            when (it) {
                is MessagesViewModel.Event.OpenUrl -> openUrl(it.url)
                is MessagesViewModel.Event.PromoCodeDialog -> {
                    CasinoPromoCodeMessageBottomSheetOldFragment.show(it.promoCode, childFragmentManager)
                }
                is MessagesViewModel.Event.DeleteMessage -> showDeleteConfirmDialog(false)
                is MessagesViewModel.Event.CopyPromoCode -> copyPromoCode(it.promoCode)
                is MessagesViewModel.Event.DeleteAllMessages -> showDeleteConfirmDialog(true)
                is MessagesViewModel.Event.Error -> showError(it.message)
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        BaseViewModelFactory(getSavedStateOwner(), viewModelFactory)

    /**
     * The adapter outlives the view through the lazy field, so it is detached here to drop its
     * link to the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        with(binding) {
            rvMessages.adapter = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, including a return from the bottom sheet or an external link.
        viewModel.onResume()
    }

    /**
     * The class simple name is passed as a source tag for promo code and message clicks; long
     * clicks carry no tag.
     */
    private fun createAdapter(): MessagesAdapter =
        MessagesAdapter(
            { promoCode ->
                viewModel.onPromoCodeClicked(promoCode, MessagesOldFragment::class.java.simpleName)
            },
            { message ->
                viewModel.onMessageClicked(message, MessagesOldFragment::class.java.simpleName)
            },
            { message ->
                viewModel.onMessageLongClicked(message)
                // Returning true consumes the long press, so no regular click follows it.
                true
            }
        )

    private fun copyPromoCode(promoCode: String) =
        copyToClipboard(
            snackbarManager = snackbarManager,
            userActionsTag = "PROMOCODE_LABEL",
            text = promoCode,
            message = getString(CommonR.string.promocode_copied_to_clipboard),
            icon = CommonR.drawable.data_copy_icon
        )

    /**
     * Registered on childFragmentManager because the bottom sheet is shown there; the result
     * bundle is ignored and only its arrival matters.
     */
    private fun registerPromoCodeResultListener() {
        childFragmentManager.setFragmentResultListener(
            "CASINO_PROMO_CODE_MESSAGE_REQUEST_KEY",
            this
        ) { _, _ ->
            viewModel.onCasinoPromoCodeResult(MessagesOldFragment::class.java.simpleName)
        }
    }

    /**
     * Both delete listeners call the same onDeleteConfirmed and onDeleteMessageCanceled, so the
     * view model must track which deletion is pending.
     */
    private fun registerDeleteAllMessagesDialogListener() {
        setFragmentResultListener(REQUEST_DELETE_ALL_MESSAGES_KEY) {
            viewModel.onDeleteConfirmed(MessagesOldFragment::class.java.simpleName)
        }

        setFragmentResultDismissListener(
            REQUEST_DELETE_ALL_MESSAGES_KEY,
            viewModel::onDeleteMessageCanceled
        )
    }

    private fun registerDeleteMessageDialogListener() {
        setFragmentResultListener(REQUEST_DELETE_MESSAGE_KEY) {
            viewModel.onDeleteConfirmed(MessagesOldFragment::class.java.simpleName)
        }

        setFragmentResultDismissListener(
            REQUEST_DELETE_MESSAGE_KEY,
            viewModel::onDeleteMessageCanceled
        )
    }

    /**
     * Hides the delete-all icon as well, so there is no delete action while nothing is listed.
     */
    private fun showEmptyView(lottieConfig: EmptyViewModel) {
        with(binding) {
            ivToolbarDelete.visibility = View.GONE
            rvMessages.visibility = View.GONE
            emptyView.setLottieConfig(lottieConfig)
            emptyView.visibility = View.VISIBLE
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(
            ThemeUtils.getThemeAttrColor(
                requireContext(),
                CommonR.attr.controlsBackground
            )
        )
        // Pulling only asks the view model to reload; the spinner is stopped through the
        // refreshing-state stream.
        binding.swipeRefresh.setOnRefreshListener { viewModel.onRefresh() }
    }

    private fun setupToolbar() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                viewModel.onBackPressed()
            }

            // The debounce prevents repeated taps from raising several delete-all requests at
            // once.
            ivToolbarDelete.setDebouncedClickListener {
                viewModel.onDeleteAllClicked(adapterDelegate.items)
            }
        }
    }

    /**
     * Example: with show = false and the list visible, the empty view stays gone; with the list
     * gone, it becomes visible. The progress indicator simply follows show.
     */
    private fun updateEmptyAndProgress(show: Boolean) {
        if (show)
            binding.emptyView.visibility = View.GONE
        else {
            binding.emptyView.visibility =
                if (binding.rvMessages.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
        }
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openUrl(url: String) = ExternalLinkUtils.openLink(requireContext(), url)

    /**
     * With isDeleteAllMessages = true the dialog uses the "delete all" text and
     * REQUEST_DELETE_ALL_MESSAGES_KEY, so its answer reaches
     * registerDeleteAllMessagesDialogListener; with false it uses the single-message key.
     */
    private fun showDeleteConfirmDialog(isDeleteAllMessages: Boolean) {
        val dialogFields = DialogFields(
            title = getString(CommonR.string.caution),
            description = getString(if (isDeleteAllMessages) CommonR.string.message_confirm_delete_message_all else CommonR.string.message_confirm_delete_message),
            positiveButtonText = getString(CommonR.string.yes),
            negativeButtonText = getString(CommonR.string.no),
            requestKey = if (isDeleteAllMessages) REQUEST_DELETE_ALL_MESSAGES_KEY else REQUEST_DELETE_MESSAGE_KEY,
            alertType = AlertType.INFO,
        )
        actionDialogManager.showDialog(dialogFields, childFragmentManager)
    }

    /**
     * An empty list still goes to setItems, which clears old rows, while the empty view replaces
     * the list and the delete icon.
     */
    private fun showMessages(messageList: List<MessageModel>) {
        val isListEmpty = messageList.isEmpty()

        binding.emptyView.visibility = if (isListEmpty) View.VISIBLE else View.GONE
        binding.ivToolbarDelete.visibility = if (!isListEmpty) View.VISIBLE else View.GONE
        binding.rvMessages.visibility = if (!isListEmpty) View.VISIBLE else View.GONE

        adapterDelegate.setItems(messageList)
    }

    /**
     * Error text from the view model is shown unchanged in an error-styled snackbar tied to this
     * fragment.
     */
    private fun showError(errorText: String) =
        snackbarManager.show(
            SnackbarModel(
                snackbarType = SnackbarType.Error,
                text = errorText,
            ),
            fragment = this,
        )

    /**
     * These keys link each dialog's requestKey to its listener, so changing one string without the
     * other leaves the result unhandled.
     */
    companion object {
        private const val REQUEST_DELETE_ALL_MESSAGES_KEY = "REQUEST_DELETE_ALL_MESSAGES_KEY"
        private const val REQUEST_DELETE_MESSAGE_KEY = "REQUEST_DELETE_MESSAGE_KEY"
        fun newInstance() = MessagesOldFragment()
    }
}
