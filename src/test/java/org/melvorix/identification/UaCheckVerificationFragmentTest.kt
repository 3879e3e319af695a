/*
 * Opens UaCheckVerificationFragment through the app's router on top of the launched main activity,
 * and checks what it shows for each upridStatus in the profile reply. open() saves a user,
 * launches the main screen, registers the profile reply, navigates and idles, in that order, then
 * returns the fragment. screen() looks the fragment up among the activity's fragments, so it
 * returns null once the screen has closed. The three tests cover the identify button leading to
 * settings, a denied status offering mail to support, and a status without its own layout showing
 * an error dialog that closes the screen.
 */
package org.melvorix.identification

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.settings.child.settings.fragments.SettingsChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.identification.ua.UaCheckVerificationFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The UA verification state screen, opened through the app's router as its createFragment makes it. */
@RunWith(RobolectricTestRunner::class)
class UaCheckVerificationFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    private lateinit var activity: FragmentActivity

    /**
     * The status string is put into upridStatus. The reply is registered after the main screen
     * launches but before navigating, so the fragment's profile request receives it.
     */
    private fun open(status: String): UaCheckVerificationFragment {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        activity = launchMainScreen(backend).get()
        backend.json("user/profile", """{"id": 1001, "upridStatus": "$status"}""")
        app.router.navigateTo(FragmentScreen { UaCheckVerificationFragment.createFragment() })
        backend.idleUntil()
        // The !! makes open throw at once if navigation did not add the fragment.
        return screen()!!
    }

    /**
     * singleOrNull lets the last test assert that the screen has been removed.
     */
    private fun screen() = activity.supportFragmentManager.fragments.filterIsInstance<UaCheckVerificationFragment>().singleOrNull()

    private fun UaCheckVerificationFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun unverifiedUserIsSentToTheSettingsToIdentify() {
        val screen = open("NEED_VERIFICATION")
        assertEquals("Identification", screen.text(R.id.titleTv))
        // For NEED_VERIFICATION the later button is visible and the back button is not.
        assertTrue(screen.requireView().findViewById<TextView>(R.id.laterBtn).isShown)
        assertFalse(screen.requireView().findViewById<TextView>(R.id.backBtn).isShown)

        screen.requireView().findViewById<TextView>(R.id.identificationBtn).performClick()
        backend.idleUntil()

        // Pressing identification is expected to navigate to SettingsChildFragment on the same
        // activity.
        assertTrue(activity.supportFragmentManager.fragments.any { it is SettingsChildFragment })
    }

    @Test
    fun deniedUserCanOnlyWriteToSupportAndBackIsHeld() {
        val screen = open("VERIFICATION_DENIED")
        assertEquals("Identification denied", screen.text(R.id.titleTv))
        assertTrue(screen.text(R.id.bodyTv).contains("support@helpdesk.example"))
        // On the denied screen onBackPressed returns false, which this test treats as back being
        // held.
        assertFalse(screen.onBackPressed())

        screen.requireView().findViewById<TextView>(R.id.sendEmailBtn).performClick()
        backend.idleUntil()

        // The mail is started from the application as an ACTION_SENDTO intent. Its mailto data
        // carries the same support address that the body text shows.
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        assertEquals("support@helpdesk.example", mail.data?.schemeSpecificPart)
    }

    @Test
    fun statusWithoutAScreenShowsAnErrorThatClosesTheScreen() {
        val screen = open("VERIFICATION_DONE")
        // VERIFICATION_DONE leaves the block message layout hidden.
        assertFalse(screen.requireView().findViewById<android.view.View>(R.id.blockMessageLl).isShown)

        // The screen's only child fragment is expected to be the error dialog. Pressing its
        // positive button removes the screen, so screen() returns null.
        val dialog = screen.childFragmentManager.fragments.single() as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        assertEquals(null, screen())
    }
}
