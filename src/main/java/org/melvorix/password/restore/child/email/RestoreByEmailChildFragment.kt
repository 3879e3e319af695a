/*
 * Hosts the e-mail step of password restore: each edit of the e-mail field sends a MAKE_ACTION
 * event on eventSubject saying whether the text is a valid address. When a send is requested, the
 * entered e-mail, request code and navigation go to the presenter. The presenter can hide the
 * field with forceState or report an expired token, which is passed back through a fragment
 * result. Dependencies come from a Dagger component built from the application's
 * PasswordDependencies, and the presenter is built by the injected factory with router().
 */
package org.melvorix.password.restore.child.email

import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.melvorix.onexuser.data.models.NavigationEnum
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.dependencies.DependenciesProvider
import di.router
import events.RestoreEvent
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.password.R
import org.melvorix.password.databinding.FragmentChildRestoreByEmailBinding
import org.melvorix.password.di.DaggerRestoreComponent
import org.melvorix.password.di.PasswordDependencies
import org.melvorix.password.di.RestoreComponent
import org.melvorix.password.restore.child.base.BaseRestoreChildFragment
import org.melvorix.password.restore.models.RestoreEventType
import org.melvorix.ui_common.viewcomponents.textwatcher.AfterTextWatcher
import javax.inject.Inject

class RestoreByEmailChildFragment() : BaseRestoreChildFragment(), RestoreByEmailView {

    private val emailPattern = Patterns.EMAIL_ADDRESS

    /**
     * The e-mail is stored in savedEmail; initViews later copies it into the field.
     */
    constructor(email: String): this() {
        savedEmail = email
    }

    @Inject
    lateinit var restoreByEmailPresenterFactory: RestoreComponent.PresenterFactory

    @InjectPresenter
    lateinit var presenter: RestoreByEmailPresenter

    private val viewBinding: FragmentChildRestoreByEmailBinding by viewBinding(FragmentChildRestoreByEmailBinding::bind)

    /**
     * Reads the lateinit factory, so injectDependencies must have run first, or this throws
     * UninitializedPropertyAccessException.
     */
    @ProvidePresenter
    fun providePresenter() = restoreByEmailPresenterFactory.create(router())

    override fun getLayoutId(): Int = R.layout.fragment_child_restore_by_email

    override fun getTitleId() = R.string.restore_by_email_title_new

    override fun initViews() {
        super.initViews()
        // The watcher is added before setText so the saved e-mail is validated at once and the
        // action state is emitted for it.
        viewBinding.email.addTextChangedListener(textWatcher())
        viewBinding.email.setText(savedEmail)
    }

    override fun injectDependencies() {
        val componentFactory = DaggerRestoreComponent.factory()
        val application = requireActivity().application
        // Both checks throw the same message, so the text does not tell whether the application or
        // its dependencies failed.
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is PasswordDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        componentFactory.create(application.dependencies() as PasswordDependencies).inject(this)
    }

    override fun sendRestoreRequest(navigation: NavigationEnum, requestCode: String) {
        presenter.sendRestoreRequest(getEmail(), requestCode, navigation)
    }

    /**
     * The address is already known here, so the field is hidden and the action is enabled whatever
     * the field holds.
     */
    override fun forceState(email: String) {
        viewBinding.emailField.isVisible = false
        viewBinding.emailMessage.text =
            String.format(getString(R.string.email_code_will_be_sent_to_confirm), email)
        eventSubject.onNext(RestoreEvent(RestoreEventType.MAKE_ACTION, true))
    }

    override fun showExpiredTokenError(requestCode: String, message: String) {
        // The message is stored under the key BAD_TOKEN_MESSAGE_RESULT in a result keyed by the
        // request code.
        setFragmentResult(requestCode, bundleOf("BAD_TOKEN_MESSAGE_RESULT" to message))
    }

    fun getEmail() = viewBinding.email.text.toString()

    // Allows the action only while the input matches an e-mail address.
    fun textWatcher() = AfterTextWatcher { editable ->
        eventSubject.onNext(RestoreEvent(RestoreEventType.MAKE_ACTION,
            emailPattern.matcher(editable.toString()).matches()))
    }
}
