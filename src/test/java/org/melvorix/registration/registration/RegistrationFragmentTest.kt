/*
 * Checks the registration chooser reached from the login's bottom button. Rows are built from the
 * server's list of types, and the login link returns to the login. Register opens the form of the
 * tapped type, and does nothing while no type is tapped. Each test opens the login from the start
 * and waits for idle after every tap.
 */
package org.melvorix.registration.registration

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.rows
import org.melvorix.registration.login.openLoginFromStart
import org.melvorix.registration.login.screen
import org.melvorix.registration.login.ui.LoginFragment
import org.melvorix.registration.registration.ui.registration.RegistrationFragment
import org.melvorix.registration.registration.ui.registration.main.SocialRegistrationFragment
import org.robolectric.RobolectricTestRunner

/** The registration chooser as the login opens it, with the types the server offers. */
@RunWith(RobolectricTestRunner::class)
class RegistrationFragmentTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun loginOpensTheTypesTheServerOffersAndTheLoginLinkLeadsBack() {
        // Three types are offered, yet the assertion below expects two rows.
        backend.json("Account/RegistrationTypes", """{"ErrorCode": 0, "Value": [1, 99, 4]}""")
        val main = backend.openLoginFromStart()

        main.screen()!!.requireView().findViewById<View>(R.id.bottom_button).performClick()
        backend.idleUntil()
        val registration = main.screen() as RegistrationFragment
        val types = registration.requireView().findViewById<RecyclerView>(R.id.rv_reg_types)
        // Measuring and laying out make the RecyclerView create its rows, so childCount and
        // getChildAt see them.
        types.measure(0, 0)
        types.layout(0, 0, 1000, 2000)
        // Each row is cast to TextView and read by its text.
        val shown = (0 until types.childCount).map { (types.getChildAt(it) as TextView).text.toString() }

        assertEquals(listOf("Full registration", "By social network"), shown)
        registration.requireView().findViewById<View>(R.id.auth_registration).performClick()
        backend.idleUntil()
        assertTrue(main.screen() is LoginFragment)
    }

    @Test
    fun registerOpensTheFormOfTheTappedTypeOnly() {
        backend.json("Account/RegistrationTypes", """{"Value": [1, 4]}""")
        val main = backend.openLoginFromStart()
        main.screen()!!.requireView().findViewById<View>(R.id.bottom_button).performClick()
        backend.idleUntil()
        val registration = main.screen() as RegistrationFragment
        val register = registration.requireView().findViewById<View>(R.id.auth_register)

        // Register with no type tapped must leave the chooser in front.
        register.performClick()
        backend.idleUntil()
        assertTrue("no type tapped yet", main.screen() is RegistrationFragment)

        // Taps the second row of the offered [1, 4]; register must then open
        // SocialRegistrationFragment.
        registration.requireView().findViewById<RecyclerView>(R.id.rv_reg_types).rows()[1].performClick()
        register.performClick()
        backend.idleUntil()
        assertTrue(main.screen() is SocialRegistrationFragment)
    }
}
