/*
 * Opens PersonalDataFragment through the app's router after launching the main screen, with a
 * profile reply registered first, and checks each row's text and visibility. One test uses a full
 * profile and the other a mail-activated profile with no phone, login or password age, which is
 * offered ways to add them.
 */
package org.melvorix.personal

import android.view.View
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexuser.data.user.UserPreferences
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
import org.robolectric.RobolectricTestRunner

/** The personal data screen, opened through the app's router with its own constructor. */
@RunWith(RobolectricTestRunner::class)
class PersonalDataFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The order matters: user saved, main screen launched, profile reply registered, then
     * navigation and idle, so the fragment's profile request gets this reply.
     */
    private fun open(profile: String): PersonalDataFragment {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        val activity = launchMainScreen(backend).get()
        backend.json("user/profile", profile)
        (backend.context as App).router.navigateTo(FragmentScreen { PersonalDataFragment() })
        backend.idleUntil()
        return activity.supportFragmentManager.fragments.filterIsInstance<PersonalDataFragment>().single()
    }

    private fun PersonalDataFragment.view(id: Int): View = requireView().findViewById(id)
    private fun PersonalDataFragment.text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun showsTheProfileTheServerSends() {
        // Worked values: the empty city is shown as "Not stated", passwordChangeDays 30 as
        // "Changed 30 days ago", and id 1001 as "Account ID: 1001".
        val screen = open(
            """{"id": 1001, "upridStatus": "VERIFICATION_DONE", "activationType": 3, "firstName": "Anna", "lastName": "Petrova",
               "country": "Kazakhstan", "city": "", "countryId": "5", "email": "anna@mail.example", "phone": "+77000000000",
               "login": "anna", "passwordChangeDays": 30}"""
        )

        assertEquals("Anna", screen.text(R.id.tvNameValue))
        assertEquals("Petrova", screen.text(R.id.tvSurnameValue))
        assertEquals("Kazakhstan", screen.text(R.id.tvCountryValue))
        assertEquals("Not stated", screen.text(R.id.tvCityValue))
        // Activated by phone: the e-mail is offered for activation, the phone is only shown.
        assertEquals("anna@mail.example", screen.text(R.id.tvEmailValue))
        assertEquals("Activate", screen.text(R.id.tvEmailAction))
        assertEquals("+77000000000", screen.text(R.id.tvPhoneNumberValue))
        assertFalse(screen.view(R.id.tvPhoneNumberAction).isShown)
        assertEquals("anna", screen.text(R.id.tvLoginTitleValue))
        assertEquals("Changed 30 days ago", screen.text(R.id.tvPasswordValue))
        assertEquals("Account ID: 1001", screen.text(R.id.tvAccountId))
        assertTrue(screen.view(R.id.clEditPersonalData).isShown)
    }

    @Test
    fun userActivatedByMailWithoutPhoneOrLoginIsOfferedToAddThem() {
        // Without a phone the phone value is hidden and its action reads "Bind". Without a login
        // the add-login row is shown. Without passwordChangeDays the password row reads "Change
        // your password now".
        val screen = open("""{"id": 7, "upridStatus": "VERIFICATION_DONE", "activationType": 1, "email": "a@mail.example"}""")

        assertEquals("a@mail.example", screen.text(R.id.tvEmailValue))
        assertFalse(screen.view(R.id.tvEmailAction).isShown)
        assertFalse(screen.view(R.id.tvPhoneNumberValue).isShown)
        assertEquals("Bind", screen.text(R.id.tvPhoneNumberAction))
        assertTrue(screen.view(R.id.tvAddLogin).isShown)
        assertFalse(screen.view(R.id.tvLoginTitleValue).isShown)
        assertEquals("Change your password now", screen.text(R.id.tvPasswordValue))
    }
}
