package org.melvorix.registration.registration

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.rows
import org.melvorix.registration.login.openLoginFromStart
import org.melvorix.registration.login.screen
import org.melvorix.registration.registration.ui.registration.BaseRegistrationFragment
import org.melvorix.registration.registration.ui.registration.RegistrationFragment
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.robolectric.RobolectricTestRunner

/** The full registration as the chooser opens it: its rows from the server, filled in and sent. */
@RunWith(RobolectricTestRunner::class)
class UniversalRegistrationFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private fun openForm(): BaseRegistrationFragment {
        backend.json("Account/RegistrationTypes", """{"Value": [1]}""")
        backend.json(
            "Account/RegistrationFields",
            """{"Success": true, "Value": {"Types": [{"Type": 1, "Fields": [
                {"Key": 9, "Required": true}, {"Key": 10, "Required": true}, {"Key": 11, "Required": true},
                {"Key": 3, "Required": true}, {"Key": 12, "Required": false}, {"Key": 17, "Required": true}]}]}}""",
        )
        backend.json("geo/countries", """[{"id": 1, "name": "Germany"}, {"id": 77, "name": "Kazakhstan"}]""")
        val main = backend.openLoginFromStart()
        main.screen()!!.requireView().findViewById<View>(R.id.bottom_button).performClick()
        backend.idleUntil()
        val chooser = main.screen() as RegistrationFragment
        chooser.requireView().findViewById<RecyclerView>(R.id.rv_reg_types).rows().single().performClick()
        chooser.requireView().findViewById<View>(R.id.auth_register).performClick()
        backend.idleUntil()
        return main.screen() as BaseRegistrationFragment
    }

    private fun BaseRegistrationFragment.rows(): List<TextInputLayout> {
        val fields = requireView().findViewById<android.view.ViewGroup>(R.id.registration_form_fields)
        return (0 until fields.childCount).map { fields.getChildAt(it).findViewById(R.id.registration_item_layout) }
    }

    private fun BaseRegistrationFragment.row(hint: String) = rows().single { it.hint.toString().startsWith(hint) }

    private fun BaseRegistrationFragment.fill(vararg texts: Pair<String, String>) =
        texts.forEach { (hint, text) -> row(hint).editText!!.setText(text) }

    private fun BaseRegistrationFragment.register() {
        requireView().findViewById<View>(R.id.registration_form_register).performClick()
        backend.idleUntil()
    }

    private fun BaseRegistrationFragment.chooseCountry(name: String) {
        row("Country").editText!!.performClick()
        backend.idleUntil()
        val list = childFragmentManager.fragments.filterIsInstance<RegistrationChoiceItemDialog>().single()
        list.requireView().findViewById<RecyclerView>(R.id.choice_item_recycler_view).rows()
            .single { it.findViewById<TextView>(R.id.choice_text).text == name }.performClick()
        backend.idleUntil()
    }

    private fun BaseRegistrationFragment.dialogMessage(): String? =
        (parentFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog as? AlertDialog)
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun filledFormIsSentAndTheNewAccountIsShown() {
        backend.json("Account/CheckPassword", """{"Success": true, "Value": true}""")
        backend.json("Account/RegisterUniversal", """{"Success": true, "Value": {"UserId": 4711, "BonusAccountId": 0}}""")
        val form = openForm()
        assertEquals(listOf("E-mail *", "Password *", "Repeat the password *", "Country *", "Promo code"), form.rows().map { it.hint.toString() })

        form.chooseCountry("Kazakhstan")
        form.fill("E-mail" to "new@example.org", "Password" to "s3cret!", "Repeat" to "s3cret!")
        form.register()

        assertTrue(backend.server.posted("/Account/CheckPassword").single().contains("\"CountryId\":77"))
        val posted = backend.server.posted("/Account/RegisterUniversal").single()
        assertTrue(posted, listOf("\"Email\":\"new@example.org\"", "\"Password\":\"s3cret!\"", "\"CountryId\":77").all(posted::contains))
        assertEquals("Account: 4711\nPassword: s3cret!", form.dialogMessage())
    }

    @Test
    fun emptyRequiredRowsAreMarkedAndNothingIsSent() {
        val form = openForm()

        form.fill("E-mail" to "new@example.org", "Password" to "a", "Repeat" to "b")
        form.register()

        assertEquals("Fill in this field", form.row("Country").error)
        assertEquals("The passwords differ", form.row("Repeat").error)
        assertNull(form.row("E-mail").error)
        assertTrue(backend.server.posted("/Account/CheckPassword").isEmpty())
    }

    @Test
    fun refusedPasswordIsMarkedAndTheFormIsNotSent() {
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
        backend.json("Account/RegisterUniversal", """{"Success": false, "Error": "This e-mail is taken"}""")
        val form = openForm()

        form.chooseCountry("Germany")
        form.fill("E-mail" to "taken@example.org", "Password" to "s3cret!", "Repeat" to "s3cret!")
        form.register()

        val message = form.requireActivity().window.decorView.findViewById<TextView>(R.id.snackbar_text)
        assertEquals("This e-mail is taken", message.text.toString())
        assertTrue(form.requireView().findViewById<View>(R.id.registration_form_register).isEnabled)
    }
}
