package org.melvorix.password

import android.view.View
import android.widget.TextView
import com.melvorix.onexuser.data.models.NavigationEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.password.restore.child.email.RestoreByEmailChildFragment
import org.melvorix.registration.login.openLoginFromStart
import org.melvorix.registration.login.screen
import org.robolectric.RobolectricTestRunner

/**
 * The restore by e-mail, opened from the login's "forgot your password": the host's send action
 * is allowed for a valid address, and sending opens a restore and sends the code under its token.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreByEmailChildFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val main by lazy { backend.openLoginFromStart() }

    private fun openRestore(email: String): RestoreByEmailChildFragment {
        main.screen()!!.requireView().findViewById<View>(R.id.restore_password).performClick()
        backend.idleUntil()
        val restore = main.screen() as RestoreByEmailChildFragment
        restore.requireView().findViewById<TextView>(R.id.email).text = email
        return restore
    }

    @Test
    fun sendingRestoresByEmailAndReturnsToTheLogin() {
        backend.json("Account/RestorePassword", """{"ErrorCode": 0, "Value": {"Guid": "g-1", "Token": "t-1"}}""")
        backend.json("Account/SendCode", """{"ErrorCode": 0, "Value": {"MessageId": "m-1"}}""")
        val restore = openRestore("user@example.org")

        restore.sendRestoreRequest(NavigationEnum.LOGIN, "restore")
        backend.idleUntil()

        assertEquals("""{"Email":"user@example.org"}""", backend.server.posted("/Account/RestorePassword").single())
        assertTrue(backend.server.posted("/Account/SendCode").single().contains(""""Guid":"g-1","Token":"t-1""""))
        assertTrue(main.screen() is org.melvorix.registration.login.ui.LoginFragment)
    }

    @Test
    fun anExpiredTokenIsHandedToTheHost() {
        backend.json("Account/RestorePassword", """{"ErrorCode": 0, "Value": {"Guid": "g-1", "Token": "t-1"}}""")
        backend.json("Account/SendCode", """{"ErrorCode": 3, "Error": "The restore has expired"}""")
        val restore = openRestore("user@example.org")
        var reported: String? = null
        main.get().supportFragmentManager.setFragmentResultListener("restore", main.get()) { _, result ->
            reported = result.getString("BAD_TOKEN_MESSAGE_RESULT")
        }

        restore.sendRestoreRequest(NavigationEnum.LOGIN, "restore")
        backend.idleUntil()

        assertEquals("The restore has expired", reported)
        assertTrue(main.screen() is RestoreByEmailChildFragment)
    }

    @Test
    fun theSendActionIsAllowedOnlyForAValidAddress() {
        val restore = openRestore("")
        val allowed = mutableListOf<Boolean>()
        restore.eventSubject.subscribe { allowed += it.enabled }
        val email = restore.requireView().findViewById<TextView>(R.id.email)

        email.text = "user@"
        email.text = "user@example.org"

        assertEquals(listOf(false, true), allowed)
    }
}
