/*
 * Opens the settings screen the way the app does. StarterActivity runs first and starts
 * AppActivity, which the test builds from that very intent, and then the router shows the fragment
 * made by createInstance. open can save a user first, so the same screen is checked signed in and
 * signed out. Tests press rows and wait on the backend, then read dialogs from the child or
 * activity fragment manager, started activities from Robolectric's shadows, toasts and the saved
 * token.
 */
package com.melvorix.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.zxing.client.android.Intents
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.settings.child.settings.fragments.SettingsChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdateDialog
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.registration.login.ui.LoginFragment
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings screen on the main screen, opened through the app's router as its createInstance makes it. */
@RunWith(RobolectricTestRunner::class)
class SettingsChildFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * A getter, so each use reads the App of the current test run.
     */
    private val app get() = backend.context as App
    private lateinit var activity: FragmentActivity

    private fun open(loggedIn: Boolean): SettingsChildFragment {
        // The user is saved before the starter runs, so the screens it leads to see a signed-in
        // user from the start.
        if (loggedIn) UserPreferences(backend.context).saveUser("token-1", 42L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        // peek does not consume the intent, so nextStartedActivity below can still take it.
        backend.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Building AppActivity from the intent the starter sent keeps whatever extras the starter
        // put on it.
        activity = Robolectric.buildActivity(AppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        app.router.navigateTo(FragmentScreen { SettingsChildFragment.createInstance() })
        backend.idleUntil()
        // single() fails if navigation produced no settings fragment or more than one.
        return activity.supportFragmentManager.fragments.filterIsInstance<SettingsChildFragment>().single()
    }

    private fun SettingsChildFragment.view(id: Int): View = requireView().findViewById(id)
    /**
     * Casts to TextView, so it suits only rows whose id names a text view.
     */
    private fun SettingsChildFragment.text(id: Int) = (view(id) as TextView).text.toString()

    private fun DialogFragment.press(button: Int) {
        (dialog as AlertDialog).getButton(button).performClick()
        backend.idleUntil()
    }

    @Test
    fun versionRowOffersTheUpdateTheServerNamesAndOpensTheUpdateScreen() {
        val screen = open(loggedIn = true)
        assertEquals("1.0", screen.text(R.id.tvAppVersion))
        assertEquals("Up to date", screen.text(R.id.tvAppUpdateStatus))
        assertTrue(screen.view(R.id.clLogOut).isShown)

        // versionCode 2 with forceUpdate false is expected to change the status to "Update
        // available" and open the update dialog.
        backend.json("appupdate/latest", """{"versionCode": 2, "url": "appupdate/apk/update-2", "forceUpdate": false, "changelog": ""}""")
        screen.view(R.id.clAppVersion).performClick()
        backend.idleUntil()

        assertEquals("Update available", screen.text(R.id.tvAppUpdateStatus))
        // The update dialog is looked up by its tag in the activity's fragment manager, not the
        // settings fragment's.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("APP_UPDATE_SCREEN_TAG") as AppUpdateDialog?)
    }

    @Test
    fun withoutUserRowsOfAUserAreHiddenAndTheMirrorOpensTheSiteTheServerNames() {
        // The mirror reply is set before the screen opens; pressing the mirror row later must open
        // the domain it names.
        backend.json("rules/domain", """{"domain": "https://mirror.example/"}""")
        val screen = open(loggedIn = false)

        // isShown is false if the view or any of its parents is hidden, so each of these user rows
        // counts as hidden when signed out.
        assertFalse(screen.view(R.id.layoutLogOut).isShown)
        assertFalse(screen.view(R.id.layoutBalanceManagement).isShown)
        assertFalse(screen.view(R.id.clQrCode).isShown)
        assertFalse(screen.view(R.id.clMailingManagement).isShown)
        assertFalse(screen.view(R.id.flFakeMailingManagement).isShown)
        assertEquals("Log in with a QR code", screen.text(R.id.tvQrScannerTitle))
        assertEquals("Working mirror", screen.text(R.id.tvActualMirrorTitle))

        screen.view(R.id.clActualMirror).performClick()
        backend.idleUntil()
        (screen.childFragmentManager.fragments.single() as DialogFragment).press(DialogInterface.BUTTON_POSITIVE)

        // Confirming the mirror dialog starts an ACTION_VIEW intent carrying the reply's domain.
        val site = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("https://mirror.example/", site.dataString)
    }

    @Test
    fun aQrCodeTheServerRefusesShowsItsTextAndSignsNoOneIn() {
        // The QR auth reply carries only an error text, which the dialog must show word for word.
        backend.json("qr/auth", """{"error": "The code has expired"}""")
        val screen = open(loggedIn = false)

        screen.view(R.id.clQrScanner).performClick()
        backend.idleUntil()
        // The scanner is started for a result; the test answers it with RESULT_OK and a scanned
        // value in Intents.Scan.RESULT.
        val scanner = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "qr-old"))
        backend.idleUntil()

        // The refusal dialog is in the settings fragment's child fragment manager, and single()
        // fails if it is missing or doubled.
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        assertEquals("The code has expired", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The saved token stays empty, so no one was signed in.
        assertEquals("", UserPreferences(backend.context).token)
    }

    @Test
    fun balanceRowsOpenThePaymentPageAndTheAuthorizationSnackbarTheLogin() {
        val screen = open(loggedIn = true)

        screen.view(R.id.clPayOut).performClick()
        backend.idleUntil()
        val payment = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, payment.action)
        // The payment row opens ACTION_VIEW on a page whose address ends in office/pay-in.
        assertTrue(payment.dataString!!, payment.dataString!!.endsWith("office/pay-in"))

        // The rows that ask a signed-out user to log in are not in this program: the snackbar is shown as they show it.
        SettingsChildFragment::class.java.getDeclaredMethod("showNeedAuthSnackBar").apply { isAccessible = true }.invoke(screen)
        backend.idleUntil()
        // The snackbar's action is found by the Material snackbar_action id and pressed like a
        // user would.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        backend.idleUntil()
        // The action must put LoginFragment into the main fragment frame.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_frame) is LoginFragment)
    }

    @Test
    fun testSectionRefusesEveryPasswordAndLogoutEndsTheSession() {
        val screen = open(loggedIn = true)

        screen.view(R.id.clTestSection).performClick()
        backend.idleUntil()
        val passwordDialog = screen.childFragmentManager.fragments.single() as DialogFragment
        // Any password is refused; "secret" is only an example input.
        passwordDialog.dialog!!.findViewById<EditText>(R.id.test_section_password).setText("secret")
        passwordDialog.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        // A refused password starts no activity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())

        screen.view(R.id.clLogOut).performClick()
        backend.idleUntil()
        // Unlike the password dialog, the logout dialog sits in the activity's fragment manager.
        val logout = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        logout.press(DialogInterface.BUTTON_POSITIVE)

        // Confirming logout clears the saved token and starts StarterActivity again.
        assertEquals("", UserPreferences(backend.context).token)
        assertEquals(StarterActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
