/*
 * Shows one screen for an identification check, chosen by the state the view model publishes, and
 * sends the user back, to settings or to an email app from there. inject builds the Dagger
 * component and fills the factory field, which the lazily created view model then uses.
 * onObserveData collects three view model flows: one picks the screen content, one toggles the
 * progress indicator and one toggles the message and button blocks. The final-failure state turns
 * off back navigation. The error dialog and its result listener share one request key, and that
 * listener leads back through the view model.
 */
package org.melvorix.identification.ua

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.melvorix.identification.databinding.UaCheckVerificationFragmentBinding
import org.melvorix.identification.di.DaggerIdentificationComponent
import org.melvorix.identification.di.IdentificationComponent
import org.melvorix.identification.di.IdentificationDependencies
import org.melvorix.ui_common.backpress.BlockingListener
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.dependencies.getDependenciesProvider
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.setOnSingleClickListener
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewmodel.ViewModelFactory
import org.melvorix.identification.DrawableRes
import org.melvorix.identification.LayoutRes
import org.melvorix.identification.StringRes

public class UaCheckVerificationFragment : BaseFragment(LayoutRes.ua_check_verification_fragment),
    BlockingListener {
    /**
     * Filled only by inject. It must run before viewModel is first read, because the lazy
     * viewModels factory below reads this lateinit field and would throw if it were still unset.
     */
    @Inject
    public lateinit var uaCheckVerificationViewModelFactory: IdentificationComponent.UaCheckVerificationViewModelFactory

    private val binding: UaCheckVerificationFragmentBinding by viewBinding(UaCheckVerificationFragmentBinding::bind)

    /**
     * Created on first access from the application's dependencies provider and the injected
     * factory.
     */
    private val viewModel: UaCheckVerificationViewModel by viewModels<UaCheckVerificationViewModel>{ViewModelFactory(getDependenciesProvider(), uaCheckVerificationViewModelFactory)}

    // Becomes false once verification is finally denied, so back navigation is no longer let through
    private var allowBackPress: Boolean = true

    /**
     * The base call runs first, then the error dialog listener is registered before any state can
     * open that dialog.
     */
    public override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)

        initErrorDialogListener()
    }

    /**
     * Both checks throw IllegalStateException with the same message, so a failure doesn't show
     * which one failed. The cast after them relies on dependencies() returning an
     * IdentificationDependencies again on the second call.
     */
    public override fun inject() {
        val componentFactory = DaggerIdentificationComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is IdentificationDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        componentFactory
            .create(application.dependencies() as IdentificationDependencies)
            .inject(this)
    }

    /**
     * Each flow is collected in its own coroutine in the view lifecycle scope. flowWithLifecycle
     * stops collecting below STARTED and collects again on return, so the state methods can run
     * more than once for one view. They only set images, texts, listeners and visibility, so
     * running them again builds the same screen.
     */
    public override fun onObserveData() {
        this.viewLifecycleOwner.lifecycleScope.launch {
            this@UaCheckVerificationFragment.viewModel.verificationState.flowWithLifecycle(this@UaCheckVerificationFragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                when (it) {
                    UaCheckVerificationViewModel.VerificationState.NeedVerification -> this@UaCheckVerificationFragment.setNotCarriedOutState()
                    UaCheckVerificationViewModel.VerificationState.VerificationInProgress -> this@UaCheckVerificationFragment.setCheckDataState()
                    UaCheckVerificationViewModel.VerificationState.VerificationDenied -> this@UaCheckVerificationFragment.setFinalFailureState()
                    UaCheckVerificationViewModel.VerificationState.RedoPhotos -> this@UaCheckVerificationFragment.setTemporaryFailureState()
                    UaCheckVerificationViewModel.VerificationState.Reverification -> this@UaCheckVerificationFragment.setRepeatState()
                    // Idle maps to the generic error dialog rather than to a screen layout.
                    UaCheckVerificationViewModel.VerificationState.Idle -> this@UaCheckVerificationFragment.showErrorDialog()
                    // Only the value before the first load; the progress stands for it.
                    UaCheckVerificationViewModel.VerificationState.Initial -> Unit
                }
            }
        }
        this.viewLifecycleOwner.lifecycleScope.launch {
            this@UaCheckVerificationFragment.viewModel.loading.flowWithLifecycle(this@UaCheckVerificationFragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                this@UaCheckVerificationFragment.showProgress(it)
            }
        }
        this.viewLifecycleOwner.lifecycleScope.launch {
            this@UaCheckVerificationFragment.viewModel.loaded.flowWithLifecycle(this@UaCheckVerificationFragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                this@UaCheckVerificationFragment.showContent(it)
            }
        }
    }

    /**
     * Shows or hides the message block and the button block together, for example visible=false
     * gives both the value 8 that View.GONE has.
     */
    private fun showContent(visible: Boolean) {
        this.binding.blockMessageLl.visibility = (if (visible) View.VISIBLE else 8)
        this.binding.blockButtonLl.visibility = (if (visible) View.VISIBLE else 8)
    }

    /**
     * Uses the request key that showErrorDialog passes to the dialog. When a result arrives for
     * that key, the view model navigates back.
     */
    private fun initErrorDialogListener() {
        this.setFragmentResultListener("REQUEST_SHOW_ERROR_DIALOG_KEY") {
            this@UaCheckVerificationFragment.viewModel.navigateBack()
        }
    }

    private fun showProgress(show: Boolean) {
        this.binding.progress.visibility = (if (show) View.VISIBLE else 8)
    }

    /**
     * ACTION_SENDTO with a mailto Uri only reaches mail apps. If no activity can handle it,
     * startActivity throws, and the catch turns that into a snackbar instead of a crash.
     */
    private fun openSupportEmail() {
        val intent: Intent = Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "support@helpdesk.example", null as String?))
        try {
            this.startActivity(intent)
        } catch (e: Exception) {
            this.showSnackbar(messageId = StringRes.intent_app_not_installed)
        }
    }

    /**
     * Visibility 0 is View.VISIBLE.
     */
    private fun setCheckDataState() {
        this.binding.imageView.setImageResource(DrawableRes.ic_cupis_sent_to_verify)
        this.binding.titleTv.setText(StringRes.verification_ua_check_data_title)
        this.binding.bodyTv.setText(StringRes.verification_ua_check_data_body)
        this.binding.backBtn.setOnSingleClickListener {
            this.viewModel.navigateBack()
        }
        this.binding.backBtn.visibility = 0
    }

    /**
     * The only place allowBackPress changes. Nothing in this class sets it back to true, so back
     * stays blocked for the rest of this fragment's life.
     */
    private fun setFinalFailureState() {
        this.allowBackPress = false
        this.binding.imageView.setImageResource(DrawableRes.ic_identification_ua_failure)
        this.binding.titleTv.setText(StringRes.verification_ua_blocked_title)
        // The body text is formatted with the same support address that openSupportEmail opens.
        this.binding.bodyTv.setText(this.getString(StringRes.verification_ua_blocked_body, "support@helpdesk.example"))
        this.binding.sendEmailBtn.setOnSingleClickListener {
            this.openSupportEmail()
        }
        this.binding.sendEmailBtn.visibility = 0
    }

    /**
     * Offers two choices: start identification through openSettings, or go back with the later
     * button.
     */
    private fun setNotCarriedOutState() {
        this.binding.imageView.setImageResource(DrawableRes.end_session_light)
        this.binding.titleTv.setText(StringRes.verification_ua)
        this.binding.bodyTv.setText(StringRes.verification_ua_not_carried_out_body)
        this.binding.identificationBtn.setOnSingleClickListener {
            this.viewModel.openSettings()
        }
        this.binding.identificationBtn.visibility = 0
        this.binding.laterBtn.setOnSingleClickListener {
            this.viewModel.navigateBack()
        }
        this.binding.laterBtn.visibility = 0
    }

    /**
     * Sets the same image, texts and button actions as setNotCarriedOutState, so Reverification
     * and NeedVerification look the same.
     */
    private fun setRepeatState() {
        this.binding.imageView.setImageResource(DrawableRes.end_session_light)
        this.binding.titleTv.setText(StringRes.verification_ua)
        this.binding.bodyTv.setText(StringRes.verification_ua_not_carried_out_body)
        this.binding.identificationBtn.setOnSingleClickListener {
            this.viewModel.openSettings()
        }
        this.binding.identificationBtn.visibility = 0
        this.binding.laterBtn.setOnSingleClickListener {
            this.viewModel.navigateBack()
        }
        this.binding.laterBtn.visibility = 0
    }

    /**
     * Lets the user start identification again through openSettings or go back.
     */
    private fun setTemporaryFailureState() {
        this.binding.imageView.setImageResource(DrawableRes.ic_identification_ua_failure)
        this.binding.titleTv.setText(StringRes.verification_ua_temporary_failure_title)
        this.binding.bodyTv.setText(StringRes.verification_ua_temporary_failure_body)
        this.binding.identificationBtn.setOnSingleClickListener {
            this.viewModel.openSettings()
        }
        this.binding.identificationBtn.visibility = 0
        this.binding.backBtn.setOnSingleClickListener {
            this.viewModel.navigateBack()
        }
        this.binding.backBtn.visibility = 0
    }

    private fun showErrorDialog() {
        // Error title, message and an OK label. The dialog is shown in childFragmentManager under
        // the key that initErrorDialogListener listens for. The last argument is an empty string.
        BaseActionDialog.Companion.show(this.getString(StringRes.error), this.getString(StringRes.something_went_wrong), this.childFragmentManager, "REQUEST_SHOW_ERROR_DIALOG_KEY", this.getString(StringRes.ok_new), "")
    }

    /**
     * Returns allowBackPress: true until setFinalFailureState has run, false after.
     */
    public override fun onBackPressed(): Boolean {
        return this.allowBackPress
    }

    public companion object {
        /**
         * Takes no arguments, so the screen's state comes only from the view model.
         */
        public fun createFragment(): UaCheckVerificationFragment {
            return UaCheckVerificationFragment()
        }
    }
}
