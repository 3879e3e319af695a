/*
 * Drives the login screen end to end under Robolectric. Each test registers JSON answers on the
 * StubBackend rule and opens the login the way the start screen does. It then acts on the real
 * views and checks three things: what the backend server recorded as posted, what UserPreferences
 * stored, and whether the login is still in front. The helpers share one ActivityController in
 * main, which openLogin sets before screen, logIn or dialogMessage are used. Each tap that can
 * post or navigate is followed by backend.idleUntil(), so queued work has run before the
 * assertions.
 */
package org.melvorix.registration.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.registration.login.ui.LoginFragment
import org.melvorix.registration.registration.ui.registration.social.ChooseSocialDialog
import com.melvorix.social.SocialNetworks
import com.melvorix.social.socials.mailru.MailruLoginActivity
import com.melvorix.social.socials.telegram.TelegramLoginActivity
import com.melvorix.social.webView
import org.robolectric.Robolectric
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.robolectric.Shadows.shadowOf
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneChoiceMaskViewNew
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The login as the start opens it: the start is asked for the authorization, the main screen
 * opens the login screen, and the login goes to `/UserAuth/Auth` of the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    /**
     * JUnit builds a new instance of this class for each test method, and so a new StubBackend.
     * That backend supplies the server, the context and the idle waits used by every helper.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * Assigned only in openLogin. Calling screen() or main.get() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: ActivityController<AppActivity>

    /**
     * Returns whatever sits in the main screen's fragment frame after the start flow. Tests cast
     * the result to LoginFragment, so a different screen there fails with ClassCastException
     * rather than an assertion message.
     */
    private fun openLogin(): Fragment? {
        main = backend.openLoginFromStart()
        return main.screen()
    }

    /**
     * Looked up fresh on each call. After a successful sign-in it returns null once nothing is
     * left in the frame.
     */
    private fun screen(): Fragment? = main.screen()

    /**
     * Any view with the id that is a TextView can be set through it, including an EditText.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)

    /**
     * Sets both fields, then taps enter. The idle wait lets the request, the answer handling and
     * any dialog or navigation finish before the caller asserts. Empty strings are passed through
     * unchanged, which the empty-fields test relies on.
     */
    private fun LoginFragment.logIn(login: String, password: String) {
        requireView().text(R.id.username).text = login
        requireView().text(R.id.password).text = password
        requireView().findViewById<View>(R.id.enter_button).performClick()
        backend.idleUntil()
    }

    /**
     * Takes the last DialogFragment in the login's child fragment manager and reads the
     * android.R.id.message view of its AlertDialog. Returns null if there is no such dialog, it is
     * not an AlertDialog, or it has no message view.
     */
    private fun LoginFragment.dialogMessage(): String? =
        (childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog as? AlertDialog)
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun startAskingForAuthorizationOpensLoginAndTheLoginSignsIn() {
        // Token t-7 and user id 77 in this answer are exactly what the assertions below expect to
        // find stored.
        backend.json("UserAuth/Auth", """{"ErrorCode": 0, "Value": {"Token": "t-7", "UserId": 77}}""")

        val login = openLogin() as LoginFragment
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue("restore password is offered", login.requireView().findViewById<View>(R.id.restore_password).isShown)
        login.logIn("user@example.org", "secret")

        // single() fails on zero or on more than one Auth request. The body is checked by
        // substring, so field order and extra fields in the JSON do not matter.
        val posted = backend.server.posted("/UserAuth/Auth").single()
        assertTrue(posted.contains("\"Login\":\"user@example.org\"") && posted.contains("\"Password\":\"secret\""))
        // A new UserPreferences over the backend's context reads back what the sign-in stored.
        assertEquals("t-7", UserPreferences(backend.context).token)
        assertEquals(77L, UserPreferences(backend.context).userId)
        // null here means the login was removed from R.id.fragment_frame after the sign-in.
        assertNull("the login screen closed", screen())
    }

    @Test
    fun telegramButtonOpensItsPageOnTheApiDomainAndSignsInWithWhatThePageReturns() {
        backend.json("UserAuth/Auth", """{"ErrorCode": 0, "Value": {"Token": "t-9", "UserId": 9}}""")
        val login = openLogin() as LoginFragment

        // The intent the tap started is reused as TelegramLoginActivity's launch intent, so the
        // page receives the extras, such as FULL_URL, that the login put on it.
        login.requireView().findViewById<View>(R.id.social_third).performClick()
        val request = shadowOf(main.get()).nextStartedActivityForResult.intent
        // The page address must begin with the backend server's base URL, so the page is addressed
        // on the same server the login talks to.
        assertTrue(request.getStringExtra("FULL_URL")!!.startsWith(backend.server.url))
        val page = Robolectric.buildActivity(TelegramLoginActivity::class.java, request).setup().get()
        // Feeds the page a redirect as if the provider had answered. The String overload of
        // shouldOverrideUrlLoading is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        shadowOf(page.webView()).webViewClient.shouldOverrideUrlLoading(
            page.webView(), "https://oauth.example.com/auth?id=55&user_info%5Bhash%5D=h1&user_info%5Bdata_check_string%5D=d1"
        )
        // Returns the page's result intent to the main activity as the answer to the exact request
        // it started, which is how it reaches the waiting login.
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(page).resultIntent)
        backend.idleUntil()

        val posted = backend.server.posted("/UserAuth/Auth").single()
        // Traces the redirect into the Auth body: id=55 becomes SocialPersonId "55", and the hash
        // value h1 and data_check_string value d1 become SocialToken and SocialTokenSecret. The
        // expected SocialType is 11. The body itself is the failure message, so a mismatch prints
        // the whole JSON.
        assertTrue(posted, listOf("\"SocialType\":11", "\"SocialToken\":\"h1\"", "\"SocialTokenSecret\":\"d1\"", "\"SocialPersonId\":\"55\"").all(posted::contains))
        assertEquals("t-9", UserPreferences(backend.context).token)
        assertNull("the login screen closed", screen())
    }

    @Test
    fun socialPageClosedWithoutSigningInSendsNothing() {
        // No Auth answer is registered, since this test asserts that nothing is posted.
        val login = openLogin() as LoginFragment

        login.requireView().findViewById<View>(R.id.social_fourth).performClick()
        val request = shadowOf(main.get()).nextStartedActivityForResult.intent
        // A cancel with no data intent, as when the user leaves the page.
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_CANCELED, null)
        backend.idleUntil()

        // The same intent that was cancelled is checked to be MailruLoginActivity, tying the
        // social_fourth button to that page.
        assertEquals(MailruLoginActivity::class.java.name, request.component?.className)
        assertTrue(backend.server.posted("/UserAuth/Auth").isEmpty())
        assertNotNull(screen())
    }

    @Test
    fun refusedLoginShowsTheServersTextAndLetsTheUserRetry() {
        // ErrorCode is a string here, unlike the numeric 0 of the success answers. The Error text
        // is expected verbatim in the dialog.
        backend.json("UserAuth/Auth", """{"ErrorCode": "136", "Error": "Wrong login or password"}""")
        val login = openLogin() as LoginFragment

        login.logIn("user@example.org", "wrong")

        assertEquals("Wrong login or password", login.dialogMessage())
        // After a refusal the enter button must be enabled again, so the user can retry.
        assertTrue(login.requireView().findViewById<View>(R.id.enter_button).isEnabled)
        assertEquals("", UserPreferences(backend.context).token)
        assertNotNull(screen())
    }

    @Test
    fun emptyFieldsAreMarkedAndNothingIsSent() {
        val login = openLogin() as LoginFragment

        // Both fields are empty, so each TextInputLayout wrapper must show an error and no Auth
        // request may be posted.
        login.logIn("", "")

        assertNotNull(login.requireView().findViewById<TextInputLayout>(R.id.username_wrapper).error)
        assertNotNull(login.requireView().findViewById<TextInputLayout>(R.id.password_wrapper).error)
        assertTrue(backend.server.posted("/UserAuth/Auth").isEmpty())
    }

    @Test
    fun unreachableServerIsReportedAsANetworkError() {
        val login = openLogin() as LoginFragment
        // The server is stopped only after the login is open, so only the sign-in request fails,
        // not the loading of the screen.
        backend.server.stop()

        login.logIn("user@example.org", "secret")

        // A failed connection shows the app's own check_connection string, not a server text, and
        // the progress view must be hidden again.
        assertEquals(backend.context.getString(R.string.check_connection), login.dialogMessage())
        assertFalse(login.requireView().findViewById<View>(R.id.progress).isShown)
    }

    @Test
    fun phoneLoginTakesTheCodeOfTheCountryChosenFromTheSearchableList() {
        backend.json("UserAuth/Auth", """{"ErrorCode": 0, "Value": {"Token": "t-7", "UserId": 77}}""")
        val login = openLogin() as LoginFragment
        val view = login.requireView()
        // login_type switches the form to phone entry. The phone field's head view opens the
        // country chooser as a RegistrationChoiceItemDialog.
        view.findViewById<View>(R.id.login_type).performClick()
        view.findViewById<DualPhoneChoiceMaskViewNew>(R.id.phone_field_layout).phoneHeadView.performClick()
        backend.idleUntil()

        val choice = login.childFragmentManager.fragments.filterIsInstance<RegistrationChoiceItemDialog>().single()
        // The search field is the action view of the chooser toolbar's search item. setQuery with
        // submit false only filters the list.
        val search = choice.toolbar()!!.menu.findItem(R.id.search).actionView as SearchView
        val list = choice.requireView().findViewById<RecyclerView>(R.id.choice_item_recycler_view)
        // A query that matches no country shows the empty-state view.
        search.setQuery("zzz", false)
        assertTrue(choice.requireView().findViewById<View>(R.id.lottie_empty_view).isShown)
        search.setQuery("fra", false)
        // A RecyclerView creates no item views until it is measured and laid out, so childCount
        // would stay 0 without this pass.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Exactly one country must match "fra". Tapping it sets the code that the request below
        // carries.
        assertEquals(1, list.childCount)
        list.getChildAt(0).performClick()
        backend.idleUntil()
        view.findViewById<DualPhoneChoiceMaskViewNew>(R.id.phone_field_layout).phoneBodyView.setText("612345678")
        // The username is left empty because phone mode takes the number from the phone field. The
        // body must join code and number with a space, +33 612345678, and carry IsPhone true.
        login.logIn("", "secret")

        val posted = backend.server.posted("/UserAuth/Auth").single()
        assertTrue(posted, posted.contains("\"Login\":\"+33 612345678\"") && posted.contains("\"IsPhone\":true"))
    }

    /** The QR entry of the "more" sheet, the scanner it starts, and the scanner's answer [code]. */
    private fun LoginFragment.scan(code: String) {
        // social_more opens the ChooseSocialDialog sheet. Its list is laid out so that its rows
        // exist and can be counted.
        requireView().findViewById<View>(R.id.social_more).performClick()
        backend.idleUntil()
        val sheet = childFragmentManager.fragments.filterIsInstance<ChooseSocialDialog>().single()
        val networks = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        networks.measure(0, 0)
        networks.layout(0, 0, 1000, 2000)
        // Each entry of SocialNetworks.socialList() must have a row in the sheet.
        assertEquals(SocialNetworks.socialList().size, networks.childCount)
        // gr_qr is looked up in the sheet's view, not among the list rows. Tapping it must start
        // CaptureActivity for a result.
        sheet.requireView().findViewById<View>(R.id.gr_qr).performClick()
        backend.idleUntil()
        val scanner = shadowOf(main.get()).nextStartedActivityForResult.intent
        assertEquals(CaptureActivity::class.java.name, scanner.component?.className)
        // Answers the scanner with the code under Intents.Scan.RESULT, the extra the zxing scanner
        // returns its text in.
        shadowOf(main.get()).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        backend.idleUntil()
    }

    @Test
    fun scannedQrCodeIsConfirmedByTheServerAndSignsTheUserIn() {
        // QR sign-in uses its own endpoint and lower-case keys token and userId, unlike the
        // UserAuth/Auth answers.
        backend.json("qr/auth", """{"token": "t-qr", "userId": 42}""")
        val login = openLogin() as LoginFragment

        login.scan("qr-1")

        // Only checks that the scanned text appears somewhere in the posted body.
        assertTrue(backend.server.posted("/qr/auth").single().contains("qr-1"))
        assertEquals("t-qr", UserPreferences(backend.context).token)
        assertNull("the login screen closed", screen())
    }

    @Test
    fun refusedQrCodeShowsTheServersTextAndLeavesTheLoginOpen() {
        // The answer carries only an error key. Its text must reach the dialog, nothing may be
        // stored, and the login stays open.
        backend.json("qr/auth", """{"error": "The code has expired"}""")
        val login = openLogin() as LoginFragment

        login.scan("qr-old")

        assertEquals("The code has expired", login.dialogMessage())
        assertEquals("", UserPreferences(backend.context).token)
        assertNotNull(screen())
    }
}
