/*
 * On first attach the register button is turned off. The types are then loaded on the io scheduler
 * and handed to the view's adapter on the main thread. A tap stores the type in chosenType and
 * enables the button; openRegister then opens the social form for SOCIAL, and the universal form
 * with that type for any other.
 */
package org.melvorix.registration.presenter.starter

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexregistration.models.fields.RegistrationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.melvorix.registration.registration.data.RegistrationTypesRepository
import org.melvorix.registration.registration.ui.registration.main.SocialRegistrationFragment
import org.melvorix.registration.registration.ui.registration.main.UniversalRegistrationFragment
import org.melvorix.registration.registration.view.starter.registration.RegistrationView
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import org.melvorix.ui_common.router.Router

/**
 * The chooser of the registration types, opened from the login. A tapped type turns the register
 * button on; the button opens that type's form.
 */
@InjectViewState
class RegistrationPresenter(
    private val router: Router,
    private val registrationTypesRepository: RegistrationTypesRepository,
) : BaseMoxyPresenter<RegistrationView>() {

    /**
     * Null until a type is tapped; each later tap replaces it, and only the presenter can set it.
     */
    var chosenType: RegistrationType? = null
        private set

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setRegisterClickEnabled(false)
        registrationTypesRepository.getTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::configureAdapter, ::handleError)
            .disposeOnDestroy()
    }

    fun onRegistrationTypeClicked(type: RegistrationType) {
        chosenType = type
        viewState.setRegisterClickEnabled(true)
    }

    fun openRegister() {
        // Without a chosen type the call does nothing, for example when it comes before any type
        // was tapped.
        val type = chosenType ?: return
        router.navigateTo(
            FragmentScreen {
                // The type is the local copy taken at the tap, so a later change to chosenType
                // does not alter the fragment this screen builds.
                if (type == RegistrationType.SOCIAL) SocialRegistrationFragment.newInstance() else UniversalRegistrationFragment.newInstance(type)
            }
        )
    }

    /** The login is the screen the chooser was opened from. */
    fun openLoginTab() = router.exit()

    fun onNavigationButtonClick() = Unit

    fun onCloseByUserClicked() = Unit
}
