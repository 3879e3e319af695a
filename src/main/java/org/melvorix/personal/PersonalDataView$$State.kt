/*
 * Sits between the presenter and PersonalDataView. Each override passes a tag, a Moxy strategy and
 * a lambda to command, which is inherited from CommandViewState; the lambda repeats the same call
 * on a view. The tags and strategies repeat the ones declared on PersonalDataView, so a method
 * changed there must be changed here too. Under AddToEndSingleTagStrategy only the newest command
 * of each tag is kept, so methods that share a tag replace one another. One-execution commands run
 * once and are not kept.
 */
package org.melvorix.personal

import com.melvorix.onexuser.domain.entity.ProfileInfo
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** Keeps each row's latest command under its tag for views that attach later; see [PersonalDataView]. */
class `PersonalDataView$$State` : CommandViewState<PersonalDataView>(), PersonalDataView {

    /**
     * onError is inherited through BaseNewView, not declared in PersonalDataView. It runs once, so
     * a view that attaches later is not shown the same error again.
     */
    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * Nothing else uses the "personal" tag, so each call replaces the previous profile and all
     * three flags together.
     */
    override fun configurePersonalInfo(profile: ProfileInfo, isCountryVisible: Boolean, isCityVisible: Boolean, isHidden: Boolean) =
        command("personal", AddToEndSingleTagStrategy::class.java) { it.configurePersonalInfo(profile, isCountryVisible, isCityVisible, isHidden) }

    override fun configureBindEmail() =
        command("email", AddToEndSingleTagStrategy::class.java) { it.configureBindEmail() }

    override fun configureActivateEmail(currentEmail: String) =
        command("email", AddToEndSingleTagStrategy::class.java) { it.configureActivateEmail(currentEmail) }

    override fun showEmailWithoutAction(currentEmail: String) =
        command("email", AddToEndSingleTagStrategy::class.java) { it.showEmailWithoutAction(currentEmail) }

    /**
     * Five methods share "phone", so a new view receives whichever of them was called last, never
     * two phone states.
     */
    override fun configureBindPhone() =
        command("phone", AddToEndSingleTagStrategy::class.java) { it.configureBindPhone() }

    override fun configureActivatePhone(currentPhoneNumber: String) =
        command("phone", AddToEndSingleTagStrategy::class.java) { it.configureActivatePhone(currentPhoneNumber) }

    override fun configureChangePhone(currentPhoneNumber: String) =
        command("phone", AddToEndSingleTagStrategy::class.java) { it.configureChangePhone(currentPhoneNumber) }

    override fun configureActivateAndChangePhone(currentPhoneNumber: String) =
        command("phone", AddToEndSingleTagStrategy::class.java) { it.configureActivateAndChangePhone(currentPhoneNumber) }

    override fun showPhoneNumberWithoutAction(currentPhoneNumber: String) =
        command("phone", AddToEndSingleTagStrategy::class.java) { it.showPhoneNumberWithoutAction(currentPhoneNumber) }

    /**
     * "login" holds either the add-login state or the shown login, whichever came last.
     */
    override fun configureLoginIfNotExist() =
        command("login", AddToEndSingleTagStrategy::class.java) { it.configureLoginIfNotExist() }

    override fun showLogin(currentLogin: String) =
        command("login", AddToEndSingleTagStrategy::class.java) { it.showLogin(currentLogin) }

    /**
     * The password's Int state is passed to the view unchanged.
     */
    override fun configurePassword(passwordState: Int) =
        command("password", AddToEndSingleTagStrategy::class.java) { it.configurePassword(passwordState) }

    override fun showAccountId(accountId: Long) =
        command("accountId", AddToEndSingleTagStrategy::class.java) { it.showAccountId(accountId) }

    override fun configureEditPersonalData(visible: Boolean) =
        command("editPersonalData", AddToEndSingleTagStrategy::class.java) { it.configureEditPersonalData(visible) }

    /**
     * "content" is shared with showContentState and showEmptyView. Calling showEmptyView after
     * setContentVisible(true) leaves only the empty view in the kept state.
     */
    override fun setContentVisible(visible: Boolean) =
        command("content", AddToEndSingleTagStrategy::class.java) { it.setContentVisible(visible) }

    /**
     * "phoneVisible" is a separate tag from "phone", so hiding or showing the phone row keeps that
     * row's last configure command.
     */
    override fun setPhoneNumberVisible(visible: Boolean) =
        command("phoneVisible", AddToEndSingleTagStrategy::class.java) { it.setPhoneNumberVisible(visible) }

    override fun setLoginVisible(visible: Boolean) =
        command("loginVisible", AddToEndSingleTagStrategy::class.java) { it.setLoginVisible(visible) }

    override fun showContentState(visible: Boolean) =
        command("content", AddToEndSingleTagStrategy::class.java) { it.showContentState(visible) }

    /**
     * "progress" has its own tag, so the spinner's state is kept beside whatever "content" holds.
     */
    override fun showProgress(show: Boolean) =
        command("progress", AddToEndSingleTagStrategy::class.java) { it.showProgress(show) }

    override fun showEmptyView(lottieConfig: EmptyViewModel) =
        command("content", AddToEndSingleTagStrategy::class.java) { it.showEmptyView(lottieConfig) }

    /**
     * The three dialogs run once and are not replayed, so a reattached view does not open the same
     * dialog again.
     */
    override fun showActivateEmailDialog() =
        command("showActivateEmailDialog", OneExecutionStateStrategy::class.java) { it.showActivateEmailDialog() }

    override fun showBindPhoneDialog() =
        command("showBindPhoneDialog", OneExecutionStateStrategy::class.java) { it.showBindPhoneDialog() }

    override fun showActivatePhoneDialog() =
        command("showActivatePhoneDialog", OneExecutionStateStrategy::class.java) { it.showActivatePhoneDialog() }
}
