/*
 * Stands between the test section presenter and its views in Moxy. Each TestSectionView call is
 * wrapped in a ViewCommand that carries a tag and a strategy, recorded in viewCommands, and passed
 * to every attached view. All methods go through the private apply helper. Commands under
 * AddToEndSingleTagStrategy keep the latest one per tag, so a view that attaches later is brought
 * up to date. Commands under OneExecutionStateStrategy are dropped once applied, so they are shown
 * one time.
 */
package org.melvorix.test_section.test_section

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `TestSectionView$$State` : MvpViewState<TestSectionView>(), TestSectionView {

    /**
     * The command is recorded before the view check, so with no view attached it still waits in
     * viewCommands for the next view. afterApply runs only after every view has been given the
     * command, which lets the strategy drop it or keep it.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (TestSectionView) -> Unit) {
        val command = object : ViewCommand<TestSectionView>(tag, strategy) {
            override fun apply(view: TestSectionView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * Tags match the method names, and AddToEndSingleTagStrategy keeps one command per tag, so a
     * second setCountryName replaces the first in the replay queue.
     */
    override fun setCountryName(name: String) =
        apply("setCountryName", AddToEndSingleTagStrategy::class.java) { it.setCountryName(name) }

    /**
     * All switches travel in one command, so a reattached view gets the whole last state in one
     * call rather than switch by switch.
     */
    override fun showTestState(
        sectionName: String, login: Boolean, saveLogs: Boolean, proxy: Boolean, fakeBalance: Boolean,
        fakeGeo: Boolean, analytics: Boolean, push: Boolean, banners: Boolean, fakeDocs: Boolean,
        freeRegistration: Boolean, domain: String, maintenance: Boolean, fakeCaptcha: Boolean, socket: Boolean,
        timer: Boolean, fastBet: Boolean, debugBanner: Boolean, onboarding: Boolean, fakeWallet: Boolean,
        fakeBonus: Boolean, newUi: Boolean, version: String, fakeSport: Boolean, autoTest: Boolean,
        timeout: Int, countryLock: Boolean, debugging: Boolean, splash: Boolean,
    ) = apply("showTestState", AddToEndSingleTagStrategy::class.java) {
        it.showTestState(
            sectionName, login, saveLogs, proxy, fakeBalance, fakeGeo, analytics, push, banners, fakeDocs,
            freeRegistration, domain, maintenance, fakeCaptcha, socket, timer, fastBet, debugBanner, onboarding,
            fakeWallet, fakeBonus, newUi, version, fakeSport, autoTest, timeout, countryLock, debugging, splash,
        )
    }

    override fun showCheckResult(text: String, isForced: Boolean, code: Int) =
        apply("showCheckResult", OneExecutionStateStrategy::class.java) { it.showCheckResult(text, isForced, code) }

    override fun showWaitDialog(show: Boolean) =
        apply("showWaitDialog", AddToEndSingleTagStrategy::class.java) { it.showWaitDialog(show) }

    override fun showCountries(countries: List<RegistrationChoice>) =
        apply("showCountries", OneExecutionStateStrategy::class.java) { it.showCountries(countries) }

    override fun updateView() =
        apply("updateView", OneExecutionStateStrategy::class.java) { it.updateView() }
}
