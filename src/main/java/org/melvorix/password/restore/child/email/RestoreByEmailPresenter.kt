package org.melvorix.password.restore.child.email

import com.melvorix.onexuser.data.models.NavigationEnum
import com.melvorix.onexuser.domain.exceptions.TokenExpiredException
import com.melvorix.onexuser.domain.usecases.SendOrResendCodeUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import moxy.InjectViewState
import org.melvorix.password.data.PasswordRestoreRepository
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import org.melvorix.ui_common.router.Router

/**
 * Restores the password by e-mail: the server opens a restore for the address, then sends the
 * code under the restore's temporary token. A token that expired on the way is the host's to
 * handle (it starts over), through the fragment result.
 */
@InjectViewState
class RestoreByEmailPresenter(
    private val router: Router,
    private val restoreRepository: PasswordRestoreRepository,
    private val sendOrResendCodeUseCase: SendOrResendCodeUseCase,
) : BaseMoxyPresenter<RestoreByEmailView>() {

    /** Once the code is sent, the user leaves to read it; [navigation] is where the confirmation returns. */
    fun sendRestoreRequest(email: String, requestCode: String, navigation: NavigationEnum) {
        rxSingle(Dispatchers.Unconfined) {
            val token = restoreRepository.restoreByEmail(email)
            sendOrResendCodeUseCase.sendOrResendCode(token, messageId = "")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ router.exit() }) { error ->
                if (error is TokenExpiredException) viewState.showExpiredTokenError(requestCode, error.message)
                else handleError(error)
            }
            .disposeOnDestroy()
    }
}
