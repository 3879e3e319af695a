package org.melvorix.registration.login.presenter.pin_login

import com.melvorix.onexcore.data.model.ServerException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.melvorix.registration.login.data.PinLoginRepository
import org.melvorix.registration.login.view.PinLoginView
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import org.melvorix.ui_common.router.Router

/** Saves the login the user typed; a login the server refuses is marked on the field with its reason. */
@InjectViewState
class PinLoginPresenter(
    private val router: Router,
    private val pinLoginRepository: PinLoginRepository,
) : BaseMoxyPresenter<PinLoginView>() {

    fun saveLogin(login: String) {
        pinLoginRepository.setLogin(login)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.showLoginSuccess() }) { error ->
                if (error is ServerException) {
                    viewState.showLoginInputError()
                    error.message?.takeIf { it.isNotEmpty() }?.let(viewState::showError)
                } else {
                    handleError(error)
                }
            }
            .disposeOnDestroy()
    }

    /** The user has seen that the login is saved: the screen closes. */
    fun onLoginSaved() = router.exit()
}
