/*
 * Builds a registration form through the real UI for tests. The init block registers answers for
 * the registration types, the form fields and the country list, then opens the login from the
 * start. It taps the login's registration button, picks the single offered type and taps register,
 * leaving the opened form in fragment. The other members read the form's rows, type into them,
 * pick from choice lists and read back dialog or snackbar text, each waiting for the backend to go
 * idle after a tap.
 */
package org.melvorix.registration.registration

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.rows
import org.melvorix.registration.login.openLoginFromStart
import org.melvorix.registration.login.screen
import org.melvorix.registration.registration.ui.registration.BaseRegistrationFragment
import org.melvorix.registration.registration.ui.registration.RegistrationFragment
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.robolectric.android.controller.ActivityController

/**
 * A registration form as the program opens it: the login's "Registration", the chooser offering
 * the one type [type], its register button; the server gives the form the [fields] and [bonuses]
 * (JSON lists).
 */
class RegistrationForm(private val backend: StubBackend, type: Int, fields: String, bonuses: String = "[]") {

    /**
     * Controller of the main activity that hosts every screen of the flow. Tests use it to answer
     * started activities and to find the snackbar.
     */
    val main: ActivityController<AppActivity>
    val fragment: BaseRegistrationFragment

    init {
        // Offers exactly one type, so the chooser list has a single row for single() to tap.
        backend.json("Account/RegistrationTypes", """{"Value": [$type]}""")
        // fields and bonuses are spliced into the JSON as they are, so callers pass JSON arrays.
        backend.json("Account/RegistrationFields", """{"Success": true, "Value": {"Types": [{"Type": $type, "Fields": $fields}], "Bonuses": $bonuses}}""")
        // Germany id 1 and Kazakhstan id 77 are the names tests pick and the ids they then expect
        // as CountryId.
        backend.json("geo/countries", """[{"id": 1, "name": "Germany"}, {"id": 77, "name": "Kazakhstan"}]""")
        main = backend.openLoginFromStart()
        main.screen()!!.requireView().findViewById<View>(R.id.bottom_button).performClick()
        backend.idleUntil()
        val chooser = main.screen() as RegistrationFragment
        // Tapping the only row selects the type; register is tapped afterwards.
        chooser.requireView().findViewById<RecyclerView>(R.id.rv_reg_types).rows().single().performClick()
        chooser.requireView().findViewById<View>(R.id.auth_register).performClick()
        backend.idleUntil()
        fragment = main.screen() as BaseRegistrationFragment
    }

    /**
     * Returns one TextInputLayout per child of the form container, found by
     * registration_item_layout inside each child, in display order.
     */
    fun rows(): List<TextInputLayout> {
        val fields = fragment.requireView().findViewById<ViewGroup>(R.id.registration_form_fields)
        return (0 until fields.childCount).map { fields.getChildAt(it).findViewById(R.id.registration_item_layout) }
    }

    /**
     * Matches by hint prefix, so "Country" finds "Country *". single() fails if no row, or more
     * than one, starts with the text.
     */
    fun row(hint: String) = rows().single { it.hint.toString().startsWith(hint) }

    /**
     * Each pair maps a hint prefix to the text to set, applied in order.
     */
    fun fill(vararg texts: Pair<String, String>) = texts.forEach { (hint, text) -> row(hint).editText!!.setText(text) }

    fun register() {
        fragment.requireView().findViewById<View>(R.id.registration_form_register).performClick()
        backend.idleUntil()
    }

    fun chooseCountry(name: String) = choose(row("Country").editText!!, name)

    /** Taps [open] and picks [name] in the choice list it opens. */
    fun choose(open: View, name: String) {
        open.performClick()
        backend.idleUntil()
        // The chooser must be the only RegistrationChoiceItemDialog among the form's child
        // fragments. The row whose choice_text equals name exactly is the one tapped.
        val list = fragment.childFragmentManager.fragments.filterIsInstance<RegistrationChoiceItemDialog>().single()
        list.requireView().findViewById<RecyclerView>(R.id.choice_item_recycler_view).rows()
            .single { it.findViewById<TextView>(R.id.choice_text).text == name }.performClick()
        backend.idleUntil()
    }

    /** The text of the dialog the form showed last. */
    fun dialogMessage(): String? =
        (fragment.parentFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog as? AlertDialog)
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Searches the activity's whole decor view for the snackbar's text view, and returns null when
     * none is showing.
     */
    fun snackbarText(): String? =
        main.get().window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
}
