/*
 * Reaches PasswordRestoreFragment from the login screen's forgot-password link and checks the send
 * button's enabling, a successful restore, and a failed code send. main is lazy, so the login
 * opens on first use in openRestore, after the test has registered its replies. Sending first
 * posts the e-mail to RestorePassword, then posts SendCode with the Guid and Token from that
 * reply.
 */
package org.melvorix.password

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.password.restore.PasswordRestoreFragment
import org.melvorix.registration.login.openLoginFromStart
import org.melvorix.registration.login.screen
import org.melvorix.registration.login.ui.LoginFragment
import org.robolectric.RobolectricTestRunner

/**
 * The password restore, opened from the login's "forgot your password": its send action is allowed
 * for a valid address, and sending opens a restore and sends the code under its token.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRestoreFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val main by lazy { backend.openLoginFromStart() }

    private fun openRestore(): PasswordRestoreFragment {
        // Clicks the restore link on the current login screen, then casts the new current screen,
        // which throws if the restore did not open.
        main.screen()!!.requireView().findViewById<View>(R.id.restore_password).performClick()
        backend.idleUntil()
        return main.screen() as PasswordRestoreFragment
    }

    private fun PasswordRestoreFragment.type(email: String) {
        // The text is set directly on the field, so the send button's state has to follow text
        // changes rather than key presses.
        requireView().findViewById<TextView>(R.id.email).text = email
    }

    private fun PasswordRestoreFragment.send(): View = requireView().findViewById(R.id.send)

    @Test
    fun sendingRestoresByEmailAndReturnsToTheLogin() {
        backend.json("Account/RestorePassword", """{"ErrorCode": 0, "Value": {"Guid": "g-1", "Token": "t-1"}}""")
        backend.json("Account/SendCode", """{"ErrorCode": 0, "Value": {"MessageId": "m-1"}}""")
        val restore = openRestore()

        restore.type("user@example.org")
        restore.send().performClick()
        backend.idleUntil()

        // The restore request carries only the typed e-mail.
        assertEquals("""{"Email":"user@example.org"}""", backend.server.posted("/Account/RestorePassword").single())
        assertTrue(backend.server.posted("/Account/SendCode").single().contains(""""Guid":"g-1","Token":"t-1""""))
        // A successful code send returns to LoginFragment.
        assertTrue(main.screen() is LoginFragment)
    }

    @Test
    fun anExpiredRestoreShowsItsMessageAndStays() {
        backend.json("Account/RestorePassword", """{"ErrorCode": 0, "Value": {"Guid": "g-1", "Token": "t-1"}}""")
        // A non-zero ErrorCode: its Error text is shown word for word in the dialog message, and
        // the restore screen stays open.
        backend.json("Account/SendCode", """{"ErrorCode": 3, "Error": "The restore has expired"}""")
        val restore = openRestore()

        restore.type("user@example.org")
        restore.send().performClick()
        backend.idleUntil()

        val dialog = restore.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        assertEquals("The restore has expired", dialog.findViewById<TextView>(android.R.id.message)?.text?.toString())
        assertTrue(main.screen() is PasswordRestoreFragment)
    }

    @Test
    fun theSendActionIsAllowedOnlyForAValidAddress() {
        val restore = openRestore()
        // The button is disabled for an empty field and for "user@", and enabled for a full
        // address.
        assertFalse(restore.send().isEnabled)

        restore.type("user@")
        assertFalse(restore.send().isEnabled)
        restore.type("user@example.org")
        assertTrue(restore.send().isEnabled)
    }
}
