/*
 * Drives MailingManagementPresenter through a java.lang.reflect.Proxy view that records each view
 * call as a "name(args)" string in calls, and the tests look for those strings. presenter() points
 * the service module at the backend URL, saves a user, builds the presenter from the app's
 * dependencies, attaches the view and idles, so the profile is loaded and the view updated before
 * any assertion. One test checks the switches set from a mail-only profile, the other the body
 * sent when settings change.
 */
package org.melvorix.mailing

import analytics.MailingManagementChangesAnalytics
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.repositories.ChangeProfileRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner
import phonebinding.PhoneBindingAnalytics

/**
 * The mailing switches. The program has no screen for them (settings keep the mailing row hidden),
 * so the presenter is driven here through a view that records what it is told.
 */
@RunWith(RobolectricTestRunner::class)
class MailingManagementPresenterTest {

    @get:Rule
    val backend = StubBackend()

    private val calls = mutableListOf<String>()
    /**
     * hashCode, equals and toString are answered so the presenter can store and compare the view.
     * Every other method returns null and is recorded. For example setMailConfirmed(true) is
     * stored as "setMailConfirmed(true)", and a call without arguments as "showPhoneEmptyHint()"
     * because orEmpty turns null args into an empty list.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MailingManagementView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "view"
            else -> null.also { calls += method.name + args.orEmpty().joinToString(prefix = "(", postfix = ")") }
        }
    } as MailingManagementView

    private fun presenter(): MailingManagementPresenter {
        val app = backend.context as App
        val deps = app.dependencies
        // The base URL is set before the presenter is built, so its requests go to the backend
        // rule's server.
        deps.serviceModule().setBaseUrl(backend.server.url)
        UserPreferences(app).saveUser("token-1", 42L)
        return MailingManagementPresenter(
            deps.profileInteractor(), ChangeProfileRepository(deps.serviceGenerator(), UserPreferences(app)),
            deps.settingsScreenProvider(), deps.hiddenBettingInteractor(), PhoneBindingAnalytics(app),
            MailingManagementChangesAnalytics(app), deps.connectionObserver(), deps.lottieConfigurator(),
            deps.configInteractor(), app.router, deps.errorHandler(),
        ).also { it.attachView(view); backend.idleUntil() }
    }

    @Test
    fun switchesOfAMailUserWithoutPhoneFollowTheProfileAndTheSmsOneStaysOff() {
        // activationType 1 with an e-mail and no phone. Although the profile has sms true, the
        // expected calls include setSmsChecked(false) and setSmsConfirmed(false), with the phone
        // hint shown.
        backend.json("user/profile", """{"id": 1, "activationType": 1, "email": "a@mail.example", "events": true, "bets": true, "deposit": false, "sms": true}""")
        presenter()

        assertTrue(calls.containsAll(listOf("setMailConfirmed(true)", "setSmsConfirmed(false)", "showPhoneEmptyHint()")))
        assertTrue(calls.containsAll(listOf("setEventsChecked(true)", "setBetsChecked(true)", "setDepositChecked(false)", "setSmsChecked(false)")))
    }

    @Test
    fun aChangeIsSentWithSmsBeforeDeposit() {
        // With both e-mail and phone, attaching is expected to call showPhoneAndMailActivated.
        backend.json("user/profile", """{"id": 1, "activationType": 2, "email": "a@mail.example", "phone": "+7700"}""")
        backend.json("user/mailing", "{}")
        val presenter = presenter()
        assertTrue(calls.contains("showPhoneAndMailActivated()"))

        presenter.updateMailingSettings(events = true, bets = false, sms = true, deposit = false)
        backend.idleUntil()

        // Booleans are sent as 1 or 0, and the keys come in the order events, bets, sms, deposit,
        // with sms ahead of deposit.
        assertEquals(listOf("""{"events":1,"bets":0,"sms":1,"deposit":0}"""), backend.server.posted("/user/mailing"))
        // Progress is shown and then hidden around the request.
        assertTrue(calls.containsAll(listOf("showProgress(true)", "showProgress(false)")))
    }
}
