/*
 * Registration entry screen with a toolbar, a login-tab button, a register button and a list of
 * registration types. Each of these forwards taps to RegistrationPresenter, and the presenter
 * drives the screen back through the RegistrationView callbacks. Dependencies come from the
 * application's RegistrationComponentProvider, and createPresenter builds the presenter from the
 * injected factory and the fragment's router. A boolean argument, which the presenter can
 * overwrite, decides whether back presses are swallowed.
 */
package org.melvorix.registration.registration.ui.registration

import arguments.BooleanArgDelegate
import com.melvorix.onexregistration.models.fields.RegistrationType
import javax.inject.Inject
import org.melvorix.ui_common.backpress.BlockingListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.registration.R
import org.melvorix.registration.databinding.FragmentRegistrationBinding
import org.melvorix.registration.presenter.starter.RegistrationPresenter
import org.melvorix.registration.registration.di.RegistrationComponent
import org.melvorix.registration.registration.di.RegistrationComponentProvider
import org.melvorix.registration.registration.di.RegistrationModule
import org.melvorix.registration.registration.view.starter.registration.RegistrationView
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewbinding.viewBinding

class RegistrationFragment : IntellijFragment(), RegistrationView, BlockingListener {

    /**
     * When true, onBackPressed returns true without telling the presenter. setUnauthorizedBlocking
     * overwrites it.
     */
    private var unauthorizedBlockingOnStart by BooleanArgDelegate("unauthorized_blocking")

    private val binding: FragmentRegistrationBinding by viewBinding(FragmentRegistrationBinding::bind)

    override val statusBarColor = R.attr.statusBarColor

    @Inject
    lateinit var registrationPresenterFactory: RegistrationComponent.RegistrationPresenterFactory

    @InjectPresenter
    lateinit var presenter: RegistrationPresenter

    override fun getLayoutId(): Int = R.layout.fragment_registration

    /**
     * The application must implement RegistrationComponentProvider, otherwise the cast throws.
     * This fills registrationPresenterFactory, which createPresenter reads.
     */
    override fun injectDependencies() {
        (activity?.application as RegistrationComponentProvider)
            .provideRegistrationInjector(RegistrationModule())
            .inject(this)
    }

    override fun initListeners() {
        with(binding) {
            authToolbar.setNavigationOnClickListener {
                // The presenter is notified first, then the activity's back handling runs.
                presenter.onNavigationButtonClick()
                activity?.onBackPressed()
            }
            authRegistration.setOnClickListener {
                presenter.openLoginTab()
            }
        }
    }

    override fun hideNavigationIcon() {
        binding.authToolbar.setNavigationIcon(null)
    }

    override fun setUnauthorizedBlocking(isBlockAuthStateChanged: Boolean) {
        unauthorizedBlockingOnStart = isBlockAuthStateChanged
    }

    /**
     * Only a true value attaches a listener. A false value leaves any listener attached by an
     * earlier true call in place.
     */
    override fun setRegisterClickEnabled(enabled: Boolean) {
        if (enabled) {
            binding.authRegister.setOnClickListener {
                presenter.openRegister()
            }
        }
    }

    /**
     * Each call builds a fresh adapter, loads the given list into it and attaches it to the list.
     * A tap on an item passes that RegistrationType to the presenter.
     */
    override fun configureAdapter(regTypesList: List<RegistrationType>) {
        val recyclerView = binding.rvRegTypes
        val regTypesAdapter: BaseSingleItemRecyclerAdapterNew<RegistrationType> =
            RegistrationTypesAdapter {
                presenter.onRegistrationTypeClicked(it)
            }
        regTypesAdapter.update(regTypesList)
        recyclerView.adapter = regTypesAdapter
    }

    @ProvidePresenter
    fun createPresenter(): RegistrationPresenter =
        registrationPresenterFactory.create(FragmentHelper.router(this))

    override fun onResume() {
        super.onResume()
        // Hides any wait dialog still showing when the screen returns to the foreground.
        showWaitDialog(false)
    }

    /**
     * While blocking is on, this returns true and skips the presenter. Otherwise it reports that
     * the user closed the screen and returns false.
     */
    override fun onBackPressed(): Boolean {
        if (unauthorizedBlockingOnStart) return true
        presenter.onCloseByUserClicked()
        return false
    }

    override fun getTitleRes(): Int = R.string.registration

    companion object {
        /**
         * Creates the fragment without setting any arguments.
         */
        fun newInstance() = RegistrationFragment()
    }
}
