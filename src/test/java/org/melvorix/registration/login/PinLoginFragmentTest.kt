/*
 * Checks the screen where a signed-in user sets a login. The save button stays disabled for short
 * input, and spaces are dropped from what is posted to Account/SetLogin. A saved login closes the
 * screen, while a refusal marks the field and shows the server's text. A user is saved before each
 * test, and the main screen is created lazily on first use, so the start already sees that user.
 */
package org.melvorix.registration.login

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.textfield.TextInputLayout
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.registration.login.ui.pin_login.PinLoginFragment
import org.robolectric.RobolectricTestRunner

/** Setting the signed-in user's login: five characters or more, no spaces, saved at `/Account/SetLogin`. */
@RunWith(RobolectricTestRunner::class)
class PinLoginFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Runs before main is first touched, so the start sees token-1 and user id 42 as the signed-in
     * user.
     */
    @Before
    fun signIn() = UserPreferences(backend.context).saveUser("token-1", 42L)

    private val main by lazy { backend.openMainFromStart() }

    private fun openPinLogin(): PinLoginFragment {
        (backend.context as App).router.navigateTo(FragmentScreen { PinLoginFragment() })
        // navigateTo is issued before the main screen exists. Reading main here builds it, and
        // Cicerone keeps commands sent while no navigator is attached and applies them once one
        // is.
        main.get()
        backend.idleUntil()
        return main.screen() as PinLoginFragment
    }

    private fun PinLoginFragment.type(text: String) {
        // Replaces the whole text on each call, so each check sees only the latest input.
        requireView().findViewById<TextView>(R.id.login_field).text = text
    }

    private fun PinLoginFragment.save() {
        requireView().findViewById<View>(R.id.save_button).performClick()
        backend.idleUntil()
    }

    @Test
    fun aLoginOfFiveCharactersIsSavedWithoutItsSpaces() {
        backend.json("Account/SetLogin", """{"ErrorCode": 0}""")
        val pinLogin = openPinLogin()
        val save = pinLogin.requireView().findViewById<View>(R.id.save_button)

        // Four characters keep save disabled. "ab cde" is six characters, five without the space,
        // and enables it.
        pinLogin.type("abcd")
        assertFalse(save.isEnabled)
        pinLogin.type("ab cde")
        assertTrue(save.isEnabled)
        pinLogin.save()

        // The body is compared whole: the space is gone and Login is the only key.
        assertEquals("""{"Login":"abcde"}""", backend.server.posted("/Account/SetLogin").single())
        assertNull("the screen closed once the login was saved", main.screen())
    }

    @Test
    fun aRefusedLoginIsMarkedWithTheServersReason() {
        backend.json("Account/SetLogin", """{"ErrorCode": 1, "Error": "This login is taken"}""")
        val pinLogin = openPinLogin()

        pinLogin.type("abcdef")
        pinLogin.save()

        // A refusal both sets an error on the input layout and shows the server's Error text in
        // the one dialog, while the screen stays in front.
        assertNotNull(pinLogin.requireView().findViewById<TextInputLayout>(R.id.input_layout).error)
        val dialog = pinLogin.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        assertEquals("This login is taken", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertTrue(main.screen() is PinLoginFragment)
    }
}
