/*
 * Opens the CUPIS form through the app's identification screen provider, with a profile whose
 * identification status each test picks, and works it as a user would. The passport test checks
 * which fields show, fills them, answers the region dialog and the camera, then checks the posted
 * personal data and the uploaded photo. The second test checks the screen a user already sent to
 * CUPIS sees. All stubs are registered before navigation, which is what triggers the requests.
 */
package org.melvorix.identification

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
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
import org.melvorix.identification.cupis.CupisFillWithDocsFragment
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CUPIS form, opened as the identification list opens the way the user picked: through the
 * app's IdentificationScreenProvider on the app's router.
 */
@RunWith(RobolectricTestRunner::class)
class CupisFillWithDocsFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    /**
     * Set by open, so each test must call open before touching it.
     */
    private lateinit var activity: FragmentActivity

    /**
     * The user is saved and the main screen launched before the stubs are registered; two document
     * types are stubbed, type 1 with one left and type 4 with none.
     */
    private fun open(status: String): CupisFillWithDocsFragment {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        activity = launchMainScreen(backend).get()
        backend.json(
            "user/profile",
            """{"id": 1001, "upridStatus": "$status", "firstName": "Ivan", "lastName": "Petrov", "middleName": "Ilyich",
               "dateOfBirth": "1990-04-02", "birthPlace": "Tula", "address": "Tula, Lenina 1", "inn": "500100732259"}""",
        )
        backend.json("user/documents/remaining", """[{"docType": 1, "docsCount": 1}, {"docType": 4, "docsCount": 0}]""")
        backend.json("cupis/regions", """[{"id": 50, "name": "Tula region"}]""")
        backend.json("cupis/personalData", """{"errorResponseList": []}""")
        app.router.navigateTo(app.dependencies.identificationScreenProvider().screenForTitle("Full identification"))
        backend.idleUntil()
        return activity.supportFragmentManager.fragments.filterIsInstance<CupisFillWithDocsFragment>().single()
    }

    private fun CupisFillWithDocsFragment.view(id: Int) = requireView().findViewById<View>(id)

    private fun CupisFillWithDocsFragment.field(id: Int) = requireView().findViewById<TextInputLayout>(id)

    @Test
    fun passportDataAndItsPhotoAreSentForTheCheck() {
        val screen = open("NEED_VERIFICATION")

        assertFalse(screen.field(R.id.name).isShown)
        assertTrue(screen.field(R.id.series).isShown)
        assertEquals("Passport", screen.field(R.id.tilPassport).editText!!.text.toString())
        assertTrue(screen.view(R.id.passport).isShown)
        assertFalse(screen.view(R.id.inn).isShown)

        // Tapping the region field must open RegistrationChoiceItemDialog; the test then answers
        // it by setting the fragment result itself under the same key the form listens on, with
        // region 50 in the bundle.
        screen.field(R.id.region).editText!!.performClick()
        backend.idleUntil()
        assertTrue(screen.childFragmentManager.fragments.any { it is RegistrationChoiceItemDialog })
        val region = RegistrationChoice(50, "Tula region", RegistrationChoiceType.REGION)
        screen.childFragmentManager.setFragmentResult("REGISTRATION_CHOICE_ITEM_KEY", bundleOf("REGISTRATION_CHOICE_ITEM_KEY" to region))
        // Each field gets its id modulo 1000 as non-empty filler; series is then overwritten with
        // 7001 so the posted value can be checked.
        listOf(R.id.series, R.id.number, R.id.tilIssuedDate, R.id.whoPassportWasIssued, R.id.passportIssuedCode, R.id.city, R.id.valueSNILS)
            .forEach { screen.field(it).editText!!.setText("${it % 1000}") }
        screen.field(R.id.series).editText!!.setText("7001")
        backend.idleUntil()
        // All fields filled but no photo yet: send stays disabled.
        assertFalse(screen.view(R.id.btnSend).isEnabled)

        // Camera and image permissions are granted up front, so the photo tap goes straight to the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        screen.view(R.id.photoPassport).findViewById<View>(R.id.ivMakePhoto).performClick()
        backend.idleUntil()
        // The camera request is captured, a photo file is written into the cache, and RESULT_OK
        // with no data is returned; single() fails unless exactly one cache file starts with
        // "photo".
        val camera = shadowOf(activity).nextStartedActivityForResult
        activity.cacheDir.listFiles { file -> file.name.startsWith("photo") }!!.single().writeText("passport photo")
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        backend.idleUntil()

        // With the photo in, the change-upload layout shows and send is enabled.
        assertTrue(screen.view(R.id.photoPassport).findViewById<View>(R.id.layoutChangeUpload).isShown)
        assertTrue(screen.view(R.id.btnSend).isEnabled)
        screen.view(R.id.btnSend).performClick()
        backend.idleUntil()

        // The posted data carries series 7001, docType 21, regionId 50 from the chosen region and
        // send true; the photo is uploaded as its own body, and a dialog tagged BaseActionDialog
        // follows.
        val sent = JSONObject(backend.server.posted("/cupis/personalData").single())
        assertEquals("7001", sent.getString("series"))
        assertEquals(21, sent.getInt("docType"))
        assertEquals(50, sent.getInt("regionId"))
        assertTrue(sent.getBoolean("send"))
        assertEquals("passport photo", backend.server.posted("/user/documents/upload").single())
        assertTrue(screen.childFragmentManager.fragments.any { it.tag == "BaseActionDialog" })
    }

    @Test
    fun userAlreadySentToCupisSeesTheStateOfTheCheck() {
        // SENT_TO_CUPIS hides the form and its send placeholder and titles the screen "Data sent
        // to CUPIS".
        val screen = open("SENT_TO_CUPIS")

        assertFalse(screen.view(R.id.mainLayout).isShown)
        assertEquals("Data sent to CUPIS", screen.requireView().findViewById<android.widget.TextView>(R.id.title).text)
        assertFalse(screen.view(R.id.btnPlaceholderSend).isShown)
    }
}
