/*
 * Declares what the test section presenter can tell its screen, and Moxy's view state records and
 * replays these calls. The interface's default, AddToEndSingleStrategy, keeps the latest call of
 * each method for a view that attaches later. Methods marked OneExecutionStateStrategy are
 * delivered once and not replayed.
 */
package org.melvorix.test_section.test_section

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The test section's switches, as its presenter shows them; the screen is not in the checkout. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TestSectionView : BaseNewView {

    fun setCountryName(name: String)

    fun showTestState(
        sectionName: String, login: Boolean, saveLogs: Boolean, proxy: Boolean, fakeBalance: Boolean,
        fakeGeo: Boolean, analytics: Boolean, push: Boolean, banners: Boolean, fakeDocs: Boolean,
        freeRegistration: Boolean, domain: String, maintenance: Boolean, fakeCaptcha: Boolean, socket: Boolean,
        timer: Boolean, fastBet: Boolean, debugBanner: Boolean, onboarding: Boolean, fakeWallet: Boolean,
        fakeBonus: Boolean, newUi: Boolean, version: String, fakeSport: Boolean, autoTest: Boolean,
        timeout: Int, countryLock: Boolean, debugging: Boolean, splash: Boolean,
    )

    /**
     * A check result, like the country list and updateView below, is a one-off event, so a
     * recreated screen does not show it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCheckResult(text: String, isForced: Boolean, code: Int)

    fun showWaitDialog(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCountries(countries: List<RegistrationChoice>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateView()
}
