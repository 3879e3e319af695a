/*
 * Screen for setting a login on top of the shared security fragment base. It builds its presenter
 * from an injected factory and pads its root view through InsetsListener. It strips spaces from
 * typed text, enables saving once at least five characters are present, and passes the text to the
 * presenter. The presenter answers through the view methods with an input error, an error dialog
 * or success; on success the fragment reports back that the login was saved.
 */
package org.melvorix.registration.login.ui.pin_login

import android.text.Editable
import android.text.InputFilter
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import databinding.FragmentProfilePinLoginBinding
import org.melvorix.ui_common.viewbinding.viewBinding
import di.router
import org.melvorix.registration.registration.di.RegistrationComponent
import org.melvorix.registration.registration.di.RegistrationComponentProvider
import org.melvorix.registration.registration.di.RegistrationModule
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.registration.login.presenter.pin_login.PinLoginPresenter
import org.melvorix.registration.login.view.PinLoginView
import org.melvorix.registration.registration.ui.security.NewBaseSecurityFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.changeCheckedState
import org.melvorix.ui_common.utils.onClick
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.textwatcher.AfterTextWatcher
import resource.AttrIds
import resource.DrawableIds
import resource.StringIds

class PinLoginFragment : NewBaseSecurityFragment<FragmentProfilePinLoginBinding, PinLoginPresenter>(), PinLoginView {

    override val binding: FragmentProfilePinLoginBinding by viewBinding(FragmentProfilePinLoginBinding::inflate)

    @InjectPresenter
    override lateinit var presenter: PinLoginPresenter

    @Inject
    lateinit var pinLoginPresenterFactory: RegistrationComponent.PinLoginPresenterFactory

    @ProvidePresenter
    fun createPresenter(): PinLoginPresenter {
        // The lateinit factory throws if this runs before injectDependencies has filled it.
        return pinLoginPresenterFactory.create(router())
    }

    override fun injectDependencies() {
        (activity?.application as RegistrationComponentProvider).provideRegistrationInjector(RegistrationModule()).inject(this)
    }

    override fun setupInsets() {
        // The listener pads this same root view and consumes the insets.
        ViewCompat.setOnApplyWindowInsetsListener(requireView(), InsetsListener(true, this))
    }

    override fun showLoginInputError() {
        binding.inputLayout.error = requireContext().getString(StringIds.login_input_error)
    }

    override fun showMessage(message: String) {}

    override fun showError(message: String) {
        BaseActionDialog.show(
            title = resources.getString(StringIds.error),
            message = message,
            fragmentManager = childFragmentManager,
            requestKey = ERROR_DIALOG_KEY,
            positiveText = resources.getString(StringIds.ok),
            negativeText = "",
        )
    }

    override fun showLoginSuccess() {
        showSnackbar(
            drawableResId = DrawableIds.ic_snack_success,
            titleResId = StringIds.successful_login
        )
        // The presenter is notified only after the success snackbar has been requested.
        presenter.onLoginSaved()
    }

    override fun setSubtitle(text: String) {
        binding.titleText.text = text
    }

    override fun getTitleRes(): Int = StringIds.install_login

    override fun getSaveTextRes(): Int = StringIds.save

    override fun getBackIconRes(): Int = DrawableIds.ic_profile_change_back

    override fun getStatusBarColor(): Int = AttrIds.statusBarColor

    val inputLoginField by lazy {
        LoginFieldWatcher(this)
    }

    override fun onInitViews() {
        super.onInitViews()
        // Save stays off until the watcher sees at least five characters.
        saveButton().isEnabled = false
        // Appending with += keeps any filters already on the field. Each inserted chunk loses its
        // spaces, so pasting "ab c" inserts "abc"; chunks without spaces are returned as they are.
        binding.loginField.filters+=InputFilter { login, _, _, _, _, _ ->
            if (login.contains(" ")) {
                login.toString().replace(" ", "")
            } else {
                login
            }
        }
        // A tap anywhere in the container toggles the checkbox.
        binding.disableLoginContainer.onClick {
            binding.disableLoginCb.changeCheckedState()
        }
    }

    override fun submitLogin() {
        // The text reaching the presenter is already free of spaces because of the input filter.
        presenter.saveLogin(binding.loginField.text.toString())
    }

    override fun onPause() {
        // The watcher is removed on pause and added again on resume, so it is attached once while
        // the fragment is resumed. The lazy single instance guarantees that the removed watcher is
        // the same one that was added.
        binding.loginField.removeTextChangedListener(inputLoginField)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.loginField.addTextChangedListener(inputLoginField)
    }

    // Keyboard height above the navigation bar, or 0 while the keyboard is hidden.
    fun getImeHeight(insets: WindowInsetsCompat): Int =
        if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
            // With an IME bottom inset of 900 and a navigation bar inset of 120, the bottom
            // padding is 780.
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        } else {
            0
        }

    inner class LoginFieldWatcher(private val fragment: PinLoginFragment) :
        AfterTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // With "abcd" save stays disabled; typing a fifth character such as "abcde" enables
            // it.
            fragment.saveButton().isEnabled = editable.length >= 5

            // Any edit clears the error set by showLoginInputError.
            fragment.binding.inputLayout.error = null
        }
    }

    companion object {
        /**
         * Request key that identifies the error dialog's result within childFragmentManager.
         */
        private const val ERROR_DIALOG_KEY = "PIN_LOGIN_ERROR_DIALOG_KEY"
    }

}
