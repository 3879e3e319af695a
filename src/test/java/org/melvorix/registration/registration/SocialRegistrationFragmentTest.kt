/*
 * Registers through the social form of type 4. The helper builds the form, picks Telegram in the
 * ChooseSocialDialog sheet and Germany as the country. Register then starts the network's page for
 * a result instead of posting. A successful page result posts Account/RegisterSocial with the
 * page's values and shows the new account, while a cancel shows a snackbar and posts nothing.
 */
package org.melvorix.registration.registration

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.social.socials.telegram.TelegramLoginActivity
import com.melvorix.social.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.rows
import org.melvorix.registration.registration.ui.registration.main.SocialRegistrationFragment
import org.melvorix.registration.registration.ui.registration.social.ChooseSocialDialog
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The registration by social network as the chooser opens it: the network picked in the social
 * sheet, the form filled, the network's own sign-in page, and the form sent with what it returned.
 */
@RunWith(RobolectricTestRunner::class)
class SocialRegistrationFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private fun openFormWithTelegram(): RegistrationForm {
        // Type 4 with two required field keys; the next line checks that this opens
        // SocialRegistrationFragment.
        val form = RegistrationForm(backend, 4, """[{"Key": 13, "Required": true}, {"Key": 3, "Required": true}]""")
        assertTrue(form.fragment is SocialRegistrationFragment)
        // Tapping the social network row opens ChooseSocialDialog among the form's child
        // fragments, and the row whose text is Telegram is tapped.
        form.row("Social network").editText!!.performClick()
        backend.idleUntil()
        form.fragment.childFragmentManager.fragments.filterIsInstance<ChooseSocialDialog>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
            .single { (it as TextView).text == "Telegram" }.performClick()
        backend.idleUntil()
        // Germany has id 1 in RegistrationForm's country list, the CountryId expected in the body
        // later.
        form.chooseCountry("Germany")
        return form
    }

    @Test
    fun formIsSentWithWhatThePickedNetworksPageReturns() {
        backend.json("Account/RegisterSocial", """{"Success": true, "Value": {"UserId": 5150, "Password": "gen-pass", "BonusAccountId": 0}}""")
        val form = openFormWithTelegram()
        // The chosen network shows in the row in upper case.
        assertEquals("TELEGRAM", form.row("Social network").editText!!.text.toString())

        form.register()
        // The intent register started is reused as TelegramLoginActivity's launch intent.
        val request = shadowOf(form.main.get()).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(TelegramLoginActivity::class.java, request).setup().get()
        @Suppress("DEPRECATION")
        shadowOf(page.webView()).webViewClient.shouldOverrideUrlLoading(
            page.webView(), "https://oauth.example.com/auth?id=55&user_info%5Bhash%5D=h1&user_info%5Bdata_check_string%5D=d1"
        )
        shadowOf(form.main.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(page).resultIntent)
        backend.idleUntil()

        val posted = backend.server.posted("/Account/RegisterSocial").single()
        // The redirect's hash value h1 and data_check_string value d1 must arrive as SocialToken
        // and SocialTokenSecret. The expected SocialNetworkId is 11, Type is 4 and CountryId is 1.
        assertTrue(
            posted,
            listOf("\"Type\":4", "\"SocialNetworkId\":11", "\"SocialToken\":\"h1\"", "\"SocialTokenSecret\":\"d1\"", "\"CountryId\":1")
                .all(posted::contains),
        )
        // The dialog shows the answer's UserId and its generated Password.
        assertEquals("Account: 5150\nPassword: gen-pass", form.dialogMessage())
    }

    @Test
    fun pageClosedWithoutSigningInIsToldAndNothingIsSent() {
        val form = openFormWithTelegram()

        form.register()
        val request = shadowOf(form.main.get()).nextStartedActivityForResult.intent
        // A cancel with no data intent.
        shadowOf(form.main.get()).receiveResult(request, Activity.RESULT_CANCELED, null)
        backend.idleUntil()

        // The cancel is reported in a snackbar, and RegisterSocial is never called.
        assertEquals("The social network did not confirm the sign-in", form.snackbarText())
        assertTrue(backend.server.posted("/Account/RegisterSocial").isEmpty())
    }
}
