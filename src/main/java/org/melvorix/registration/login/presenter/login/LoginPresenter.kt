package org.melvorix.registration.login.presenter.login

import auth.AuthData
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.auth.TokenAuthRepository
import com.melvorix.onexuser.data.models.SourceScreen
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import com.melvorix.settings.data.SettingsRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import moxy.InjectViewState
import org.melvorix.password.restore.PasswordRestoreFragment
import org.melvorix.registration.login.data.PhoneCountriesRepository
import org.melvorix.registration.login.di.LoginParams
import org.melvorix.registration.login.models.LoginType
import org.melvorix.registration.login.view.LoginView
import org.melvorix.registration.registration.ui.registration.RegistrationFragment
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneCountry

/**
 * The login screen's logic: the login call through [TokenAuthRepository] (or, for a scanned QR
 * code, the settings' QR call), the social entries, and where the screen leads. A limited login
 * (asked for by a screen that needs a user) returns to that screen; any other goes on to the app.
 */
@InjectViewState
class LoginPresenter(
    private val router: Router,
    private val tokenAuthRepository: TokenAuthRepository,
    private val params: LoginParams,
    private val phoneCountriesRepository: PhoneCountriesRepository,
    private val settingsRepository: SettingsRepository,
) : BaseMoxyPresenter<LoginView>() {

    private var loginType = LoginType.EMAIL

    private var countries = lazyCountries()
    private var countryId = params.countryId

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setLoginHint(false)
        viewState.setRestorePasswordVisible(true)
        viewState.showSocialBlock(!params.isLimited, true)
        if (params.isLimited) viewState.hideNavigationIcon()
        if (countryId != 0L) withCountries { list -> list.firstOrNull { it.id == countryId }?.let(viewState::setPhoneCountry) }
    }

    private fun lazyCountries() = lazy { phoneCountriesRepository.getCountries().cache() }

    private fun withCountries(action: (List<DualPhoneCountry>) -> Unit) {
        val source = countries
        source.value
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { if (countries === source) countries = lazyCountries() }
            .subscribe(action, ::handleError)
            .disposeOnDestroy()
    }

    /** The fields are rebuilt with every view: nothing of the presenter's needs showing again. */
    fun onInitViews() = Unit

    fun onLoginTypeChanged(loginType: LoginType) {
        this.loginType = loginType
    }

    /** The screen marks an empty field itself; no request is made for it. */
    fun onLoginFieldEmpty() = Unit

    fun onPasswordFieldEmpty() = Unit

    fun login(authData: AuthData, loginType: LoginType = this.loginType) {
        this.loginType = loginType
        signIn(tokenAuthRepository.authorize(authData))
    }

    private fun signIn(session: Single<*>) {
        session
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgress(true) }
            .subscribe({ viewState.onLoginSuccess() }, ::onLoginError)
            .disposeOnDestroy()
    }

    /** Server refusals carry the text the user sees; without one the screen says to check the data. */
    private fun onLoginError(throwable: Throwable) {
        viewState.showProgress(false)
        viewState.enableEnterButton()
        when (throwable) {
            is ServerException -> viewState.showAuthError(throwable.message)
            is IOException -> viewState.showNetworkError()
            else -> handleError(throwable)
        }
    }

    fun onSuccessLogin(source: SourceScreen, isLimited: Boolean) {
        if (isLimited || source == SourceScreen.REGISTRATION_DIALOG) router.exit() else viewState.openAppScreen()
    }

    fun onBackPressed() = router.exit()

    /** A limited login was asked for by a screen that cannot go on without a user: it closes too. */
    fun onLimitedBackPressed() {
        viewState.notifyHostCloseRequested()
        router.exit()
    }

    fun onSocialMoreClicked(socialAuthEnabled: Boolean) = viewState.showChooseSocial(socialAuthEnabled)

    fun onSocialClicked(socialId: Int) {
        viewState.initSocial(socialId)
        viewState.signInWithSocial(socialId)
    }

    /** The QR entry of the social sheet, and the secondary button, start the scanner. */
    fun onChooseSocialNeutralClicked() = viewState.openScanner()

    fun onSecondaryButtonClicked() = viewState.openScanner()

    /** A scanned code signs the user in with the session the server hands out for it; without one it is refused. */
    fun onScanResult(contents: String) = signIn(
        settingsRepository.sendQrCode(contents)
            .map { answer -> answer.token?.takeIf { it.isNotEmpty() } ?: throw ServerException(answer.error.orEmpty()) }
    )

    fun onScanCancelled() = viewState.showProgress(false)

    fun requestAuth() = viewState.showProgress(true)

    fun onBindPhoneConfirmed() = router.exit()

    fun onBindPhoneCancelled(isLimited: Boolean) = onSuccessLogin(SourceScreen.ANY, isLimited)

    /** The countries by dialling code, the one in use marked. */
    fun chooseCountry() = withCountries { list ->
        val choices = list.map {
            RegistrationChoice(it.id, "+${it.phoneCode} ${it.name}", RegistrationChoiceType.PHONE, it.id == countryId, it.image)
        }
        viewState.showCountryChoice(choices, RegistrationChoiceType.PHONE, true)
    }

    fun onCountryChosen(choice: RegistrationChoice) = withCountries { list ->
        list.firstOrNull { it.id == choice.id }?.let { country ->
            countryId = country.id
            viewState.setPhoneCountry(country)
        }
    }

    fun openRegistration() = router.navigateTo(FragmentScreen { RegistrationFragment.newInstance() })

    fun restorePassword() = router.navigateTo(FragmentScreen { PasswordRestoreFragment() })
}
