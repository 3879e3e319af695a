/*
 * Renders the personal-data screen as the view of PersonalDataPresenter: the presenter calls the
 * configure and show methods to fill texts, set visibility and attach click handlers, and every
 * click or dialog answer calls back into a presenter method. providePresenter reads the factory
 * field that only injectDependencies fills, so injection has to happen before Moxy creates the
 * presenter. Confirmation dialogs are shown on the child fragment manager under the request keys
 * in the companion object. initViews registers a result listener for each key, so a positive
 * answer is routed to the matching presenter call.
 */
package org.melvorix.personal

import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import org.melvorix.ui_common.dependencies.DependenciesProvider
import base.childBackNavigator
import com.melvorix.onexuser.domain.entity.ProfileInfo
import org.melvorix.ui_common.viewbinding.viewBinding
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.personal.databinding.FragmentPersonalDataBinding
import org.melvorix.personal.di.DaggerPersonalDataComponent
import org.melvorix.personal.di.PersonalDataComponent
import org.melvorix.personal.di.PersonalDataDependencies
import org.melvorix.personal.dialogs.PhoneActionsDialog
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.onClick
import org.melvorix.ui_common.utils.setBooleanDialogResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import javax.inject.Inject

class PersonalDataFragment : IntellijFragment(), PersonalDataView {

    /**
     * Filled by the Dagger component in injectDependencies; as a lateinit property, reading it
     * earlier throws.
     */
    @Inject
    lateinit var personalDataPresenterFactory: PersonalDataComponent.PersonalDataPresenterFactory

    /**
     * Assigned through the binder's PresenterField; every click handler and dialog listener below
     * dereferences it.
     */
    @InjectPresenter
    lateinit var presenter: PersonalDataPresenter

    override val statusBarColor: Int = R.attr.statusBarColor

    private val viewBinding: FragmentPersonalDataBinding by viewBinding(FragmentPersonalDataBinding::bind)

    /**
     * Moxy calls this to build the presenter, passing the navigator from childBackNavigator() into
     * the injected factory.
     */
    @ProvidePresenter
    fun providePresenter(): PersonalDataPresenter =
        personalDataPresenterFactory.create(childBackNavigator())

    override fun getTitleRes() = R.string.personal_data

    override fun getLayoutId(): Int = R.layout.fragment_personal_data

    /**
     * Both checks guard the cast on the create call: the application must implement
     * DependenciesProvider, and its dependencies() must be PersonalDataDependencies. Otherwise an
     * IllegalStateException naming this fragment is thrown before any injection happens.
     */
    override fun injectDependencies() {
        val factory = DaggerPersonalDataComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider)
            throw IllegalStateException("Can not find dependencies provider for $this")

        if (application.dependencies() !is PersonalDataDependencies)
            throw IllegalStateException("Can not find dependencies provider for $this")
        factory
            .create(application.dependencies() as PersonalDataDependencies)
            .inject(this)
    }

    /**
     * Each listener registered here uses the same request key that the matching show method passes
     * to its dialog.
     */
    override fun initViews() {
        super.initViews()
        initToolbar()
        initBindPhoneDialogListener()
        initActivationEmailDialogListener()
        initActivationPhoneDialogListener()
        initPhoneActionDialogSelectListener()
    }

    /**
     * Change-only state: the action button reads "change", and tapping it calls
     * loadActivationProfile(true).
     */
    override fun configureChangePhone(currentPhoneNumber: String) {
        with(viewBinding) {
            tvPhoneNumberValue.isVisible = true
            tvPhoneNumberValue.text = currentPhoneNumber
            tvPhoneNumberAction.text = getString(R.string.change_action)
            tvPhoneNumberAction.onClick {
                presenter.loadActivationProfile(true)
            }
        }
    }

    override fun showActivateEmailDialog() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.dialog_activate_email_for_password_restore),
            requestKey = REQUEST_ACTIVATION_EMAIL_DIALOG_KEY,
            fragmentManager = childFragmentManager,
            positiveText = getString(R.string.activate),
            negativeText = getString(R.string.cancel)
        )
    }


    /**
     * Activate-only state: tapping the action calls loadSettingsProfile, the same call made by a
     * positive answer to the activate-phone dialog.
     */
    override fun configureActivatePhone(currentPhoneNumber: String) {
        with(viewBinding) {
            tvPhoneNumberValue.isVisible = true
            tvPhoneNumberValue.text = currentPhoneNumber
            tvPhoneNumberAction.text = getString(R.string.activate)
            tvPhoneNumberAction.onClick {
                presenter.loadSettingsProfile()
            }
        }
    }

    private fun initToolbar() = with(viewBinding) {
        dToolbar.setTitle(getString(R.string.personal_data))
        dToolbar.setNavigationOnClickListener { presenter.goBack() }
    }

    /**
     * When isHidden is true, the whole block is hidden and the profile and both visibility flags
     * are ignored. Otherwise the country and city rows follow their flags, and each field is
     * filled through acceptFunction.
     */
    override fun configurePersonalInfo(
        profile: ProfileInfo,
        isCountryVisible: Boolean,
        isCityVisible: Boolean,
        isHidden: Boolean
    ) {
        with(viewBinding) {
            if (!isHidden) {
                clPersonalInfo.isVisible = true

                clCountry.isVisible = isCountryVisible
                clCity.isVisible = isCityVisible

                val notStated = resources.getString(R.string.not_stated)
                // Substitutes the not_stated text for null or empty values; for example, a
                // firstName of "" shows not_stated rather than a blank.
                val acceptFunction: (TextView, String?) -> Unit = { view, text ->
                    view.text = if (text.isNullOrEmpty()) notStated else text
                }

                acceptFunction(tvNameValue, profile.firstName)
                acceptFunction(tvSurnameValue, profile.lastName)
                acceptFunction(tvCountryValue, profile.country)
                acceptFunction(tvCityValue, profile.city)
            } else {
                clPersonalInfo.isVisible = false
            }
        }
    }

    /**
     * No email is bound, so the value is hidden and the action button offers binding, which opens
     * the binding flow.
     */
    override fun configureBindEmail() {
        with(viewBinding) {
            tvEmailValue.isVisible = false
            tvEmailAction.isVisible = true
            tvEmailAction.text = getString(R.string.bind)
            tvEmailAction.onClick {
                presenter.openBindingEmail()
            }
        }
    }

    /**
     * The email exists but is not activated; tapping "activate" calls loadPersonalProfile, as a
     * positive answer to the activate-email dialog does.
     */
    override fun configureActivateEmail(currentEmail: String) {
        viewBinding.tvEmailValue.isVisible = true
        viewBinding.tvEmailValue.text = currentEmail
        viewBinding.tvEmailAction.isVisible = true
        viewBinding.tvEmailAction.text = getString(R.string.activate)
        viewBinding.tvEmailAction.onClick {
            presenter.loadPersonalProfile()
        }
    }

    /**
     * isInvisible keeps the action's layout space (View.INVISIBLE), whereas isVisible = false
     * removes it (View.GONE).
     */
    override fun showPhoneNumberWithoutAction(currentPhoneNumber: String) {
        viewBinding.tvPhoneNumberValue.isVisible = true
        viewBinding.tvPhoneNumberValue.text = currentPhoneNumber
        viewBinding.tvPhoneNumberAction.isInvisible = true
    }

    override fun showEmailWithoutAction(currentEmail: String) {
        viewBinding.tvEmailValue.isVisible = true
        viewBinding.tvEmailValue.text = currentEmail
        viewBinding.tvEmailAction.isVisible = false
    }

    /**
     * When both actions apply, one "control" button opens PhoneActionsDialog. Its boolean answer
     * is handled in initPhoneActionDialogSelectListener.
     */
    override fun configureActivateAndChangePhone(currentPhoneNumber: String) {
        viewBinding.tvPhoneNumberValue.isVisible = true
        viewBinding.tvPhoneNumberValue.text = currentPhoneNumber
        viewBinding.tvPhoneNumberAction.text = getString(R.string.control_action)
        viewBinding.tvPhoneNumberAction.onClick {
            showPhoneActionsDialog()
        }
    }

    override fun showBindPhoneDialog() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.bind_phone_description),
            requestKey = REQUEST_BIND_PHONE_DIALOG_KEY,
            fragmentManager = childFragmentManager,
            positiveText = getString(R.string.bind),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun showActivatePhoneDialog() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.activation_phone_description),
            requestKey = REQUEST_ACTIVATION_PHONE_DIALOG_KEY,
            fragmentManager = childFragmentManager,
            positiveText = getString(R.string.activate),
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * Unbound phone: the number is hidden, and the action offers binding, the same call a positive
     * answer to the bind-phone dialog makes.
     */
    override fun configureBindPhone() = with(viewBinding) {
        tvPhoneNumberValue.isVisible = false
        tvPhoneNumberAction.text = getString(R.string.bind)
        tvPhoneNumberAction.onClick {
            presenter.openPhoneBinding()
        }
    }

    /**
     * With no login, the add-login button leads to the change-password flow, the same target as
     * tvChangePassword.
     */
    override fun configureLoginIfNotExist() = with(viewBinding) {
        tvLoginTitleValue.isVisible = false
        tvAddLogin.isVisible = true
        tvAddLogin.onClick {
            presenter.openChangePassword()
        }
    }

    /**
     * isInvisible hides the add-login button but keeps its space in the layout.
     */
    override fun showLogin(currentLogin: String) = with(viewBinding) {
        tvLoginTitleValue.isVisible = true
        tvLoginTitleValue.text = currentLogin
        tvAddLogin.isInvisible = true
    }

    /**
     * A passwordState of 0 shows the change-now prompt. Any other value is formatted into
     * security_password_state; for example, 30 is placed into that string's format argument.
     * String.format uses the default locale.
     */
    override fun configurePassword(passwordState: Int) = with(viewBinding) {
        tvPasswordValue.text = if (passwordState == 0) {
            requireContext().getString(R.string.security_password_change_now)
        } else {
            String.format(
                requireContext().getString(R.string.security_password_state),
                passwordState
            )
        }
        tvChangePassword.onClick {
            presenter.openChangePassword()
        }
    }

    /**
     * The account id fills menu_account_id's format argument; for example, 12345 is substituted
     * into that string.
     */
    override fun showAccountId(accountId: Long) {
        viewBinding.tvAccountId.text =
            requireContext().getString(R.string.menu_account_id, accountId)
    }

    /**
     * The click handler is attached only when visible is true.
     */
    override fun configureEditPersonalData(visible: Boolean) {
        viewBinding.clEditPersonalData.isVisible = visible
        if (visible)
            viewBinding.clEditPersonalData.onClick { presenter.openProfileDetails() }
    }

    /**
     * Toggles only the content; unlike showContentState, it leaves the error view untouched.
     */
    override fun setContentVisible(visible: Boolean) {
        viewBinding.clContentPersonalData.isVisible = visible
    }

    override fun setPhoneNumberVisible(visible: Boolean) {
        viewBinding.clPhoneNumber.isVisible = visible
    }

    override fun setLoginVisible(visible: Boolean) {
        viewBinding.clLogin.isVisible = visible
    }

    /**
     * Content and error view are kept mutually exclusive: exactly one of them is visible.
     */
    override fun showContentState(visible: Boolean) {
        viewBinding.clContentPersonalData.isVisible = visible
        viewBinding.errorView.isVisible = !visible
    }

    override fun showProgress(show: Boolean) {
        // The progress indicator sits inside an included layout, hence the nested binding.
        viewBinding.progress.progress.isVisible = show
    }

    /**
     * The Lottie config is applied first; then content is hidden and the error view is shown.
     */
    override fun showEmptyView(lottieConfig: EmptyViewModel) {
        viewBinding.errorView.setLottieConfig(lottieConfig)
        showContentState(false)
    }

    private fun initBindPhoneDialogListener() {
        setPositiveResultListener(REQUEST_BIND_PHONE_DIALOG_KEY) {
            presenter.openPhoneBinding()
        }
    }

    private fun initActivationEmailDialogListener() {
        setPositiveResultListener(REQUEST_ACTIVATION_EMAIL_DIALOG_KEY) {
            presenter.loadPersonalProfile()
        }
    }

    private fun initActivationPhoneDialogListener() {
        // A positive result from the activate-phone dialog takes the activate action's path.
        setPositiveResultListener(REQUEST_ACTIVATION_PHONE_DIALOG_KEY) {
            presenter.loadSettingsProfile()
        }
    }

    private fun initPhoneActionDialogSelectListener() {
        // A true answer calls loadSettingsProfile, and false calls loadActivationProfile(true),
        // the same calls made by the activate and change buttons respectively.
        setBooleanDialogResultListener(SELECT_PHONE_ACTION_DIALOG_KEY) { loadChangeNumber ->
            if (loadChangeNumber) {
                presenter.loadSettingsProfile()
            } else {
                presenter.loadActivationProfile(true)
            }
        }
    }

    private fun showPhoneActionsDialog() {
        PhoneActionsDialog.show(
            childFragmentManager,
            SELECT_PHONE_ACTION_DIALOG_KEY
        )
    }

    /**
     * The three request keys are private to this class, while SELECT_PHONE_ACTION_DIALOG_KEY is
     * public.
     */
    companion object {

        private const val REQUEST_BIND_PHONE_DIALOG_KEY = "REQUEST_BIND_PHONE_DIALOG_KEY"
        private const val REQUEST_ACTIVATION_EMAIL_DIALOG_KEY =
            "REQUEST_ACTIVATION_EMAIL_DIALOG_KEY"
        private const val REQUEST_ACTIVATION_PHONE_DIALOG_KEY =
            "REQUEST_ACTIVATION_PHONE_DIALOG_KEY"

        const val SELECT_PHONE_ACTION_DIALOG_KEY = "SELECT_PHONE_ACTION_DIALOG_KEY"
    }
}
