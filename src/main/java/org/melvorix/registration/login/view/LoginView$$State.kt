/*
 * Stands between LoginPresenter and its views and holds what a view that attaches later must get.
 * Each override sends its call through one of two helpers, once or kept, which set the strategy
 * for the method's tag.
 */
package org.melvorix.registration.login.view

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState
import org.melvorix.registration.login.models.LoginType
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneCountry

/** Every call becomes a command under the method's name and its [LoginView] strategy. */
class `LoginView$$State` : CommandViewState<LoginView>(), LoginView {

    /**
     * One-time commands are queued until a view has run them, then dropped, so an error or a move
     * to another screen is not repeated on the next attach.
     */
    private fun once(tag: String, call: (LoginView) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, call)

    /**
     * With kept commands only the latest call under a tag stays and is replayed to each view that
     * attaches. After showProgress(true) then showProgress(false), a new view gets only
     * showProgress(false).
     */
    private fun kept(tag: String, call: (LoginView) -> Unit) = command(tag, AddToEndSingleTagStrategy::class.java, call)

    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun enableEnterButton() = once("enableEnterButton") { it.enableEnterButton() }
    override fun showAuthError(error: String?) = once("showAuthError") { it.showAuthError(error) }
    override fun showLoseMessage() = once("showLoseMessage") { it.showLoseMessage() }
    override fun showNetworkError() = once("showNetworkError") { it.showNetworkError() }
    override fun applyLanguage(lang: String) = once("applyLanguage") { it.applyLanguage(lang) }
    /**
     * Results and navigation run once, because replaying onLoginSuccess or openAppScreen on a
     * re-created view would act a second time.
     */
    override fun onLoginSuccess() = once("onLoginSuccess") { it.onLoginSuccess() }
    override fun openAppScreen() = once("openAppScreen") { it.openAppScreen() }
    override fun notifyHostCloseRequested() = once("notifyHostCloseRequested") { it.notifyHostCloseRequested() }
    override fun showPhoneBindingDialog() = once("showPhoneBindingDialog") { it.showPhoneBindingDialog() }
    override fun openScanner() = once("openScanner") { it.openScanner() }
    override fun onAuthRequested() = once("onAuthRequested") { it.onAuthRequested() }
    override fun signInWithSocial(socialType: Int) = once("signInWithSocial") { it.signInWithSocial(socialType) }
    override fun showChooseSocial(show: Boolean) = once("showChooseSocial") { it.showChooseSocial(show) }
    /**
     * The list is shown once, so a re-created screen does not open the country dialog again.
     */
    override fun showCountryChoice(countries: List<RegistrationChoice>, type: RegistrationChoiceType, isPhonePrefixChoice: Boolean) =
        once("showCountryChoice") { it.showCountryChoice(countries, type, isPhonePrefixChoice) }
    /**
     * initSocial is kept under its own tag, so only the latest social id is replayed, while
     * signInWithSocial above runs once.
     */
    override fun initSocial(socialType: Int) = kept("initSocial") { it.initSocial(socialType) }
    override fun showSocialBlock(show: Boolean, socialAuthorizationEnabled: Boolean) =
        kept("showSocialBlock") { it.showSocialBlock(show, socialAuthorizationEnabled) }
    override fun setRestorePasswordVisible(visible: Boolean) = kept("setRestorePasswordVisible") { it.setRestorePasswordVisible(visible) }
    override fun setLoginHint(enable: Boolean) = kept("setLoginHint") { it.setLoginHint(enable) }
    override fun hideNavigationIcon() = kept("hideNavigationIcon") { it.hideNavigationIcon() }
    /**
     * After LoginPresenter picks a country, a view that attaches later is given only the newest
     * country.
     */
    override fun setPhoneCountry(dualPhoneCountry: DualPhoneCountry) = kept("setPhoneCountry") { it.setPhoneCountry(dualPhoneCountry) }
    override fun setLoginType(loginType: LoginType) = kept("setLoginType") { it.setLoginType(loginType) }
    override fun hideLoginTypeChoice() = kept("hideLoginTypeChoice") { it.hideLoginTypeChoice() }
    override fun setUnauthorizedBlockingEnabled(enabled: Boolean) =
        kept("setUnauthorizedBlockingEnabled") { it.setUnauthorizedBlockingEnabled(enabled) }
}
