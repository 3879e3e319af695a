/*
 * Declares what LoginPresenter can ask of the login screen. LoginView$$State gives each method its
 * own tag, and a method without an annotation takes the interface's one-time strategy.
 */
package org.melvorix.registration.login.view

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.registration.login.models.LoginType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneCountry

/** The login screen. What it shows is kept for a view that attaches again; actions run once. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface LoginView : BaseNewView {

    /**
     * Only the latest value is kept, so a view re-created during a login request shows the
     * progress the presenter last set. onLoginError turns it off.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)

    /**
     * Called when a login fails, to make the enter button usable again.
     */
    fun enableEnterButton()

    /**
     * Receives a ServerException's message, which may be null.
     */
    fun showAuthError(error: String?)

    fun showLoseMessage()

    fun showNetworkError()

    fun applyLanguage(lang: String)

    fun onLoginSuccess()

    fun openAppScreen()

    fun notifyHostCloseRequested()

    fun showPhoneBindingDialog()

    fun openScanner()

    fun onAuthRequested()

    fun signInWithSocial(socialType: Int)

    fun showChooseSocial(show: Boolean)

    fun showCountryChoice(countries: List<RegistrationChoice>, type: RegistrationChoiceType, isPhonePrefixChoice: Boolean)

    /**
     * Only the latest social id is kept; LoginPresenter calls signInWithSocial right after this
     * for the same id.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initSocial(socialType: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSocialBlock(show: Boolean, socialAuthorizationEnabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRestorePasswordVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoginHint(enable: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideNavigationIcon()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPhoneCountry(dualPhoneCountry: DualPhoneCountry)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoginType(loginType: LoginType)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoginTypeChoice()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUnauthorizedBlockingEnabled(enabled: Boolean)
}
