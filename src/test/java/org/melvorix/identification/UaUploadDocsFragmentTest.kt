/*
 * Opens UaUploadDocsFragment through the app's router with canned profile, document type,
 * remaining-document and changeProfile replies. The tests check how the form is filled, which
 * upload blocks appear, what a confirmed save posts, the placeholder for a profile already under
 * check, and the back dialog. open() idles, runs the pending actions on backend.time, and idles
 * again, so work scheduled on that clock has finished before the fragment is read. The press
 * helper clicks a dialog button and idles so its effects settle before the next assertion.
 */
package org.melvorix.identification

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexuser.data.user.UserPreferences
import org.json.JSONObject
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
import org.melvorix.identification.ua.UaUploadDocsFragment
import org.melvorix.ui_common.viewcomponents.layouts.linear.TextInputEditTextNew
import org.robolectric.RobolectricTestRunner

/** The UA document upload, opened through the app's router as its newInstance makes it. */
@RunWith(RobolectricTestRunner::class)
class UaUploadDocsFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    private lateinit var activity: FragmentActivity

    private fun open(profile: String): UaUploadDocsFragment {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        activity = launchMainScreen(backend).get()
        backend.json("user/profile", profile)
        backend.json("user/documentTypes", """[{"id": 5, "title": "Passport"}, {"id": 7, "title": "ID card"}]""")
        // With these counts the passport and selfie blocks are expected to be shown and the ID
        // card front block hidden.
        backend.json("user/documents/remaining", """[{"docType": 1, "docsCount": 1}, {"docType": 3, "docsCount": 1}, {"docType": 6, "docsCount": 0}]""")
        backend.json("user/changeProfile", """{"errorResponseList": []}""")
        app.router.navigateTo(FragmentScreen { UaUploadDocsFragment.newInstance("Identification") })
        backend.idleUntil()
        backend.time.triggerActions()
        backend.idleUntil()
        return activity.supportFragmentManager.fragments.filterIsInstance<UaUploadDocsFragment>().single()
    }

    private fun UaUploadDocsFragment.field(id: Int) = requireView().findViewById<TextInputEditTextNew>(id)

    private fun UaUploadDocsFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun DialogFragment.press(button: Int) {
        (dialog as AlertDialog).getButton(button).performClick()
        backend.idleUntil()
    }

    @Test
    fun profileIsFilledInAndTheChangedNameIsSaved() {
        val screen = open("""{"id": 1001, "upridStatus": "NEED_VERIFICATION", "firstName": "Olena", "dateOfBirth": "1990-04-02"}""")

        assertEquals("Identification", screen.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Olena", screen.field(R.id.firstName).text)
        // The first name filled from the profile is locked, while the last name, absent from the
        // profile, stays editable.
        assertFalse(screen.field(R.id.firstName).editText.isEnabled)
        assertTrue(screen.field(R.id.lastName).editText.isEnabled)
        assertEquals("Passport", screen.field(R.id.passport).text)
        assertTrue(screen.shown(R.id.passportLayout))
        assertTrue(screen.shown(R.id.selfieLayout))
        assertFalse(screen.shown(R.id.idCardFrontLayout))

        screen.field(R.id.lastName).text = "Koval"
        backend.idleUntil()
        screen.requireView().findViewById<View>(R.id.btnSave).performClick()
        backend.idleUntil()
        (screen.childFragmentManager.fragments.single() as DialogFragment).press(DialogInterface.BUTTON_POSITIVE)

        // Only the typed lastName is sent back. firstName is posted as an empty string even though
        // the profile had one.
        val sent = JSONObject(backend.server.posted("/user/changeProfile").single())
        assertEquals("Koval", sent.getString("lastName"))
        assertEquals("", sent.getString("firstName"))
        assertEquals(5, sent.getInt("docTypeId"))
        // After the save the check-verification screen is opened.
        assertTrue(activity.supportFragmentManager.fragments.any { it is UaCheckVerificationFragment })
    }

    @Test
    fun profileAlreadyUnderCheckShowsItsStateInsteadOfTheForm() {
        val screen = open("""{"id": 1001, "upridStatus": "VERIFICATION_IN_PROGRESS"}""")

        // For VERIFICATION_IN_PROGRESS the main form is hidden, the placeholder shows the
        // sent-for-verification title, and no send-email button appears.
        assertFalse(screen.shown(R.id.mainLayout))
        assertTrue(screen.shown(R.id.clPlaceholder))
        assertEquals("Documents sent for verification", screen.requireView().findViewById<TextView>(R.id.placeholderTitle).text)
        assertFalse(screen.shown(R.id.sendEmailBtn))
    }

    @Test
    fun backWithAHalfFilledFormOffersToSaveAndTheThirdAnswerQuitsWithoutSaving() {
        val screen = open("""{"id": 1001, "upridStatus": "NEED_VERIFICATION", "firstName": "Olena"}""")

        // Back on a partly filled form returns false and shows a dialog whose neutral button reads
        // "Quit without saving". Pressing it posts nothing to changeProfile and moves to
        // UaCheckVerificationFragment.
        assertFalse(screen.onBackPressed())
        backend.idleUntil()
        val dialog = screen.childFragmentManager.fragments.single() as DialogFragment
        assertEquals("Quit without saving", (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).text)
        dialog.press(DialogInterface.BUTTON_NEUTRAL)

        assertTrue(backend.server.posted("/user/changeProfile").isEmpty())
        assertTrue(activity.supportFragmentManager.fragments.any { it is UaCheckVerificationFragment })
    }
}
