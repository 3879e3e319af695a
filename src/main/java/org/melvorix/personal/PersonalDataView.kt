/*
 * Declares what the presenter can tell the personal data screen. Each call carries a Moxy strategy
 * that decides what a view attaching later still receives. AddToEndSingleTagStrategy keeps only
 * the newest command for each tag, so methods with the same tag are alternative states of one
 * part. OneExecutionStateStrategy commands run once. PersonalDataView$$State repeats every tag and
 * strategy and must be kept in step with this interface.
 */
package org.melvorix.personal

import com.melvorix.onexuser.domain.entity.ProfileInfo
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * The personal data screen. Each row keeps only its latest state (one tag per row: the e-mail
 * row, the phone row, the login); dialogs are shown once.
 */
interface PersonalDataView : BaseNewView {

    /**
     * The four arguments are kept as one state, and nothing else uses this tag. The two visibility
     * flags go to the view as given.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "personal")
    fun configurePersonalInfo(profile: ProfileInfo, isCountryVisible: Boolean, isCityVisible: Boolean, isHidden: Boolean)

    /**
     * Exactly one of these three e-mail states is kept. Only the two that take currentEmail carry
     * an address to display.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "email")
    fun configureBindEmail()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "email")
    fun configureActivateEmail(currentEmail: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "email")
    fun showEmailWithoutAction(currentEmail: String)

    /**
     * These five phone states share one tag. The four that take currentPhoneNumber carry the
     * number to display.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phone")
    fun configureBindPhone()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phone")
    fun configureActivatePhone(currentPhoneNumber: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phone")
    fun configureChangePhone(currentPhoneNumber: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phone")
    fun configureActivateAndChangePhone(currentPhoneNumber: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phone")
    fun showPhoneNumberWithoutAction(currentPhoneNumber: String)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "login")
    fun configureLoginIfNotExist()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "login")
    fun showLogin(currentLogin: String)

    /**
     * passwordState is an Int passed to the view as it is.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "password")
    fun configurePassword(passwordState: Int)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "accountId")
    fun showAccountId(accountId: Long)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "editPersonalData")
    fun configureEditPersonalData(visible: Boolean)

    /**
     * setContentVisible, showContentState and showEmptyView share "content", so only the last of
     * them called is kept.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "content")
    fun setContentVisible(visible: Boolean)

    /**
     * The visibility tags differ from "phone" and "login", so a row's visibility and its contents
     * are kept apart.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phoneVisible")
    fun setPhoneNumberVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "loginVisible")
    fun setLoginVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "content")
    fun showContentState(visible: Boolean)

    /**
     * Has a tag of its own, so progress is kept alongside the content state rather than replacing
     * it.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "progress")
    fun showProgress(show: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "content")
    fun showEmptyView(lottieConfig: EmptyViewModel)

    /**
     * With no tag and one execution, these dialogs are not shown again after the view is
     * recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showActivateEmailDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBindPhoneDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showActivatePhoneDialog()
}
