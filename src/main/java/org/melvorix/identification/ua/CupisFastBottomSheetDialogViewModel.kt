/*
 * Drives a bottom-sheet flow that requests an SMS activation code and then checks the code the
 * user enters. getCupisSms and checkSmsCode each launch a coroutine in viewModelScope that sets
 * loading to true, calls the repository through userManager.secureRequest, which supplies the
 * token and profile, and publishes the outcome to the state flow. Failures go through errorHandler
 * and become State.Error, and doOnFinally resets loading whether the call succeeds or fails. The
 * UI observes getState and getLoading.
 */
package org.melvorix.identification.ua

import androidx.lifecycle.viewModelScope
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.repositories.CupisRepository
import cupis.CupisResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchSafe
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import settings.AppSettingsManager

class CupisFastBottomSheetDialogViewModel(
    private val cupisRepository: CupisRepository,
    private val userManager: UserManager,
    private val errorHandler: ErrorHandler,
    private val router: Router,
    appSettingsManager: AppSettingsManager
) : BaseViewModel() {

    private val config = appSettingsManager

    /**
     * Starts as Idle; each new state replaces the last, so observers see only the latest outcome.
     */
    private val state = MutableStateFlow<State>(State.Idle)
    private val loading = MutableStateFlow(false)

    /**
     * Only completion matters here: ignoreElement drops the response, so any failure surfaces as
     * an exception from await and is caught by the caller's exceptionHandler.
     */
    private suspend fun checkCupisCode(code: String) {
        userManager.secureRequest { token, profile ->
            cupisRepository.checkCupisCode(
                token,
                profile,
                config.getCountryId(),
                code,
                config.getLang()
            )
        }.ignoreElement()
            .await()
    }

    private suspend fun getCupisActivationResponse(): CupisResponse {
        return userManager.secureRequest { token, profile ->
            cupisRepository.activateCupis(
                token,
                profile,
                config.getCountryId(),
                config.getLang()
            )
        }.await()
    }

    fun getCupisSms() {
        viewModelScope.launchSafe(
            exceptionHandler = { throwable ->
                errorHandler.handleError(throwable) {
                    // A handled error without a message yields an Error with an empty string.
                    state.value = State.Error(it.message ?: "")
                }
            },
            doOnFinally = {
                loading.value = false
            }
        ) {
            loading.value = true
            val activationResponse = getCupisActivationResponse()
            if (activationResponse.getSmsCode().isNullOrEmpty()) {
                state.value = State.NoSmsCode
            } else {
                state.value = State.Error(activationResponse.getMessage() ?: "")
            }
        }
    }

    fun getLoading(): Flow<Boolean> = loading

    fun getState(): StateFlow<State> = state

    /**
     * Empty input never reaches the network; for example "" yields State.EmptyCode, while "1234"
     * starts checkSmsCode.
     */
    fun onSmsCodeEntered(code: String) {
        if (code.isNotEmpty()) {
            checkSmsCode(code)
        } else {
            state.value = State.EmptyCode
        }
    }

    fun checkSmsCode(code: String) {
        viewModelScope.launchSafe(
            exceptionHandler = { throwable ->
                errorHandler.handleError(throwable) {
                    state.value = State.Error(it.message ?: "")
                }
            },
            doOnFinally = {
                loading.value = false
            }
        ) {
            loading.value = true

            checkCupisCode(code)

            // Reached only when checkCupisCode completed without throwing.
            state.value = State.Success
        }
    }

    sealed class State {
        object Idle: State()
        object EmptyCode: State()
        object NoSmsCode: State()
        object Success: State()
        class Error(val message: String): State()
    }
}
