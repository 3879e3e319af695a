/*
 * Covers the full registration form of type 1. Its rows are built from the field keys the server
 * sends, and client checks mark empty required rows and differing passwords. The password is
 * checked at Account/CheckPassword before the form goes to Account/RegisterUniversal. The result
 * or refusal is shown to the user, and the region list depends on the chosen country. Phone code,
 * sex, document type and bonus choices also appear in the posted body. Each test sets its server
 * answers first and builds its own RegistrationForm.
 */
package org.melvorix.registration.registration

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.rows
import org.melvorix.personal.dialogs.DocumentChoiceItemDialog
import org.melvorix.registration.registration.ui.registration.dialogs.bonus.ChooseBonusDialog
import org.melvorix.registration.registration.ui.registration.main.UniversalRegistrationFragment
import org.robolectric.RobolectricTestRunner

/** The full registration as the chooser opens it: its rows from the server, filled in and sent. */
@RunWith(RobolectricTestRunner::class)
class UniversalRegistrationFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Six field entries, five of them required; the first test expects five rows built from them.
     */
    private fun openForm() = RegistrationForm(
        backend, 1,
        """[{"Key": 9, "Required": true}, {"Key": 10, "Required": true}, {"Key": 11, "Required": true},
            {"Key": 3, "Required": true}, {"Key": 12, "Required": false}, {"Key": 17, "Required": true}]""",
    )

    @Test
    fun filledFormIsSentAndTheNewAccountIsShown() {
        // Value true accepts the password, so the form goes on to RegisterUniversal.
        backend.json("Account/CheckPassword", """{"Success": true, "Value": true}""")
        backend.json("Account/RegisterUniversal", """{"Success": true, "Value": {"UserId": 4711, "BonusAccountId": 0}}""")
        val form = openForm()
        assertTrue(form.fragment is UniversalRegistrationFragment)
        // The rows' hints as shown, in order.
        assertEquals(listOf("E-mail *", "Password *", "Repeat the password *", "Country *", "Promo code"), form.rows().map { it.hint.toString() })

        // The country is chosen first; its id 77 must then reach both requests.
        form.chooseCountry("Kazakhstan")
        form.fill("E-mail" to "new@example.org", "Password" to "s3cret!", "Repeat" to "s3cret!")
        form.register()

        // The password check is sent together with the chosen country.
        assertTrue(backend.server.posted("/Account/CheckPassword").single().contains("\"CountryId\":77"))
        val posted = backend.server.posted("/Account/RegisterUniversal").single()
        assertTrue(posted, listOf("\"Email\":\"new@example.org\"", "\"Password\":\"s3cret!\"", "\"CountryId\":77").all(posted::contains))
        // This answer carries no Password, and the dialog shows the one that was typed, s3cret!.
        assertEquals("Account: 4711\nPassword: s3cret!", form.dialogMessage())
    }

    @Test
    fun emptyRequiredRowsAreMarkedAndNothingIsSent() {
        val form = openForm()

        // No country and different passwords are entered. Country gets the empty-row error, Repeat
        // the mismatch error and E-mail none, and nothing reaches CheckPassword.
        form.fill("E-mail" to "new@example.org", "Password" to "a", "Repeat" to "b")
        form.register()

        assertEquals("Fill in this field", form.row("Country").error)
        assertEquals("The passwords differ", form.row("Repeat").error)
        assertNull(form.row("E-mail").error)
        assertTrue(backend.server.posted("/Account/CheckPassword").isEmpty())
    }

    @Test
    fun refusedPasswordIsMarkedAndTheFormIsNotSent() {
        // Value false refuses the password: its row is marked and RegisterUniversal is never
        // called.
        backend.json("Account/CheckPassword", """{"Success": true, "Value": false}""")
        val form = openForm()

        form.chooseCountry("Germany")
        form.fill("E-mail" to "new@example.org", "Password" to "123", "Repeat" to "123")
        form.register()

        assertEquals("This password cannot be used", form.row("Password").error)
        assertTrue(backend.server.posted("/Account/RegisterUniversal").isEmpty())
    }

    @Test
    fun refusalShowsTheServersText() {
        backend.json("Account/CheckPassword", """{"Success": true, "Value": true}""")
        // Success false with an Error text: the text goes to a snackbar, and register stays
        // enabled for another try.
        backend.json("Account/RegisterUniversal", """{"Success": false, "Error": "This e-mail is taken"}""")
        val form = openForm()

        form.chooseCountry("Germany")
        form.fill("E-mail" to "taken@example.org", "Password" to "s3cret!", "Repeat" to "s3cret!")
        form.register()

        assertEquals("This e-mail is taken", form.snackbarText())
        assertTrue(form.fragment.requireView().findViewById<View>(R.id.registration_form_register).isEnabled)
    }

    @Test
    fun regionFollowsTheCountryAndANewCountryClearsIt() {
        // The same single region is the answer for any country.
        backend.json("geo/regions", """[{"id": 5, "name": "Bavaria"}]""")
        // A form with only Country and Region rows.
        val form = RegistrationForm(backend, 1, """[{"Key": 3, "Required": true}, {"Key": 4, "Required": true}]""")

        // Tapping Region before a country marks Country as needing a value.
        form.row("Region").editText!!.performClick()
        backend.idleUntil()
        assertEquals("Fill in this field", form.row("Country").error)

        form.chooseCountry("Germany")
        form.choose(form.row("Region").editText!!, "Bavaria")
        assertEquals("Bavaria", form.row("Region").editText!!.text.toString())
        // Choosing another country empties the region chosen before.
        form.chooseCountry("Kazakhstan")
        assertEquals("", form.row("Region").editText!!.text.toString())
    }

    @Test
    fun choicesOfPhoneCodeDocumentBonusAndSexAreSent() {
        // One document type, so its list has a single row for single().
        backend.json("Account/RegistrationDocumentTypes", """{"Success": true, "Value": [{"id": 3, "title": "Passport"}]}""")
        backend.json("Account/RegisterUniversal", """{"Success": true, "Value": {"UserId": 1, "Password": "p", "BonusAccountId": 0}}""")
        // Bonuses Sports id 8 and Casino id 9 are offered; picking list position 1 below must send
        // PromoType 9.
        val form = RegistrationForm(
            backend, 1,
            """[{"Key": 3, "Required": true}, {"Key": 7, "Required": true}, {"Key": 21, "Required": true},
                {"Key": 14, "Required": false}, {"Key": 23, "Required": false}]""",
            """[{"Id": 8, "Name": "Sports"}, {"Id": 9, "Name": "Casino"}]""",
        )
        form.chooseCountry("Germany")
        val phone = form.row("Phone number")
        // The phone code picker is registration_item_code, found in the same parent as the phone
        // row's TextInputLayout.
        form.choose((phone.parent as View).findViewById(R.id.registration_item_code), "+33 France")
        phone.editText!!.setText("612345678")
        // Choosing Female must be sent as Gender 2.
        form.choose(form.row("Sex").editText!!, "Female")
        form.row("Document type").editText!!.performClick()
        backend.idleUntil()
        form.fragment.childFragmentManager.fragments.filterIsInstance<DocumentChoiceItemDialog>().single()
            .requireView().findViewById<RecyclerView>(R.id.itemsList).rows().single().performClick()
        form.row("Bonus").editText!!.performClick()
        backend.idleUntil()
        val bonuses = form.fragment.childFragmentManager.fragments.filterIsInstance<ChooseBonusDialog>().single().dialog as AlertDialog
        // Clicks position 1, the second bonus, directly on the AlertDialog's ListView.
        bonuses.listView.performItemClick(null, 1, 1)
        backend.idleUntil()
        form.register()

        val posted = backend.server.posted("/Account/RegisterUniversal").single()
        assertTrue(
            posted,
            listOf("\"PhoneCode\":33", "\"Phone\":\"612345678\"", "\"DocumentType\":3", "\"PromoType\":9", "\"Gender\":2")
                .all(posted::contains),
        )
        // This form is posted without any CheckPassword request.
        assertTrue(backend.server.posted("/Account/CheckPassword").isEmpty())
    }
}
