/*
 * Fetches the user's profile when created and turns its upridStatus into one of the verification
 * states, exposed with loading and loaded flags as read-only flows. loadUpridStatus runs the
 * fetch, applyUpridStatus handles a result and resetState handles failures and unmatched statuses.
 * Until the first result arrives, loading is true, loaded false and the state Initial.
 */
package org.melvorix.identification.ua

import androidx.lifecycle.viewModelScope
import io.reactivex.schedulers.Schedulers
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.await
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launch
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

class UaCheckVerificationViewModel(
    private val profileInteractor: ProfileInteractor,
    private val settingsScreenProvider: SettingsScreenProvider,
    private val errorHandler: ErrorHandler,
    private val router: Router
) : BaseViewModel() {

    /**
     * Initial holds only until the first load ends, while Idle means no verification screen
     * applies, after an error or an unmatched status.
     */
    sealed interface VerificationState {
        object Initial : VerificationState
        object Idle : VerificationState
        object VerificationInProgress : VerificationState
        object VerificationDenied : VerificationState
        object NeedVerification : VerificationState
        object Reverification : VerificationState
        object RedoPhotos : VerificationState
    }

    /**
     * Starts true because init begins loading at once, and both applyUpridStatus and resetState
     * set it to false.
     */
    private val _loading = MutableStateFlow(true)
    private val _loaded = MutableStateFlow(false)
    private val _verificationState = MutableStateFlow<VerificationState>(VerificationState.Initial)

    val loading: Flow<Boolean> get() = _loading
    val loaded: Flow<Boolean> get() = _loaded
    val verificationState: Flow<VerificationState> get() = _verificationState

    init { loadUpridStatus() }

    fun loadUpridStatus() {
        // Any exception from getProfile, including the Rx error that await rethrows, reaches
        // onError, which clears the state before reporting it.
        viewModelScope.launch(
            onError = {
                resetState()
                errorHandler.handleError(it)
            }
        ) {
            val profile = getProfile()
            applyUpridStatus(use = profile.upridStatus)
        }
    }

    /**
     * Suspends until the Rx source emits; its error is thrown here. The status is asked of
     * the server each time, off the main thread.
     */
    suspend fun getProfile() = profileInteractor.getProfile(force = true).subscribeOn(Schedulers.io()).await()

    fun openSettings() = router.navigateTo(settingsScreenProvider.settingsScreen())

    fun navigateBack() = router.exit()

    /**
     * loaded is set true even when the else branch runs, but resetState then sets it back to
     * false, so it stays true only for the five mapped statuses.
     */
    fun applyUpridStatus(use: UpridStatusEnum) {
        _loading.value = false
        _loaded.value = true

        when (use) {
            UpridStatusEnum.NEED_VERIFICATION -> _verificationState.value = VerificationState.NeedVerification
            UpridStatusEnum.VERIFICATION_IN_PROGRESS -> _verificationState.value = VerificationState.VerificationInProgress
            UpridStatusEnum.REVERIFICATION -> _verificationState.value = VerificationState.Reverification
            UpridStatusEnum.VERIFICATION_DENIED -> _verificationState.value = VerificationState.VerificationDenied
            UpridStatusEnum.REDO_PHOTOS -> _verificationState.value = VerificationState.RedoPhotos
            // Any other status needs no verification screen
            else -> resetState()
        }
    }

    /**
     * Failures and unmatched statuses both end here with both flags false.
     */
    fun resetState() {
        _loading.value = false
        _loaded.value = false
        _verificationState.value = VerificationState.Idle
    }
}
