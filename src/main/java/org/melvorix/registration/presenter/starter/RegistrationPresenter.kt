package org.melvorix.registration.presenter.starter

import com.melvorix.onexregistration.models.fields.RegistrationType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.melvorix.registration.registration.data.RegistrationTypesRepository
import org.melvorix.registration.registration.view.starter.registration.RegistrationView
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import org.melvorix.ui_common.router.Router

/**
 * The chooser of the registration types, opened from the login. The registration forms the types
 * lead to are not in this checkout, so a chosen type is only kept and the register button stays off.
 */
@InjectViewState
class RegistrationPresenter(
    private val router: Router,
    private val registrationTypesRepository: RegistrationTypesRepository,
) : BaseMoxyPresenter<RegistrationView>() {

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
    }

    fun openRegister() = Unit

    /** The login is the screen the chooser was opened from. */
    fun openLoginTab() = router.exit()

    fun onNavigationButtonClick() = Unit

    fun onCloseByUserClicked() = Unit
}
