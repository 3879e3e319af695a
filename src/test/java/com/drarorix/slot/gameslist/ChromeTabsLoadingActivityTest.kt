/*
 * Starts the game loader activity the way the app does, by capturing the intent that startActivity
 * records and building the activity from it. When a game URL is served, the loader launches a
 * custom tab on that URL and finishes itself. The tab's action button carries a pending intent to
 * the wallet screen, which the test builds and drives through its dialogs until a transfer is
 * posted. When the URL is empty and an error is given, the loader shows the error in a dialog and
 * starts nothing. findEdit walks the dialog's view tree to reach its text field.
 */
package com.drarorix.slot.gameslist

import android.app.AlertDialog as PlatformDialog
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import com.drarorix.slot.R
import com.drarorix.slot.gamesingle.WalletAddGetMoneyActivity
import com.drarorix.slot.gameslist.ui.ChromeTabsLoadingActivity
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web game opens in a custom tab whose balance button moves money to the game's wallet. */
@RunWith(RobolectricTestRunner::class)
class ChromeTabsLoadingActivityTest {

    @get:Rule
    val backend = StubBackend()

    private val game = AggregatorGame(id = 77, name = "Fruits", providerId = 5, productId = 9, needTransfer = false, noLoyalty = false)

    private fun openGame(): ChromeTabsLoadingActivity {
        val main = launchMainScreen(backend).get()
        ChromeTabsLoadingActivity.startActivity(main, AggregatorGameWrapper(game), balanceId = 3)
        // Under Robolectric the start is only recorded, so the activity is built by hand from that
        // same intent and keeps its game and balance extras.
        val intent = shadowOf(backend.context as App).nextStartedActivity
        return Robolectric.buildActivity(ChromeTabsLoadingActivity::class.java, intent).setup().get()
    }

    @Test
    fun theGameOpensInACustomTabWhoseButtonMovesMoneyToTheGame() {
        backend.json("Aggregator/GameUrl", """{"url": "https://games.test/fruits?id=77"}""")
        backend.json("user/profile", """{"id": 42, "activationType": 3}""")
        backend.json("Aggregator/Wallet/Transfer", """{"success": true}""")
        UserPreferences(backend.context).saveUser("token-1", 42L)

        val screen = openGame()
        val app = shadowOf(backend.context as App)
        // The tab is launched only after the URL request completes, so the test waits for a
        // started activity before reading it.
        backend.idleUntil { app.peekNextStartedActivity() != null }

        val tab = app.nextStartedActivity
        assertEquals("https://games.test/fruits?id=77", tab.dataString)
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertTrue(screen.isFinishing)

        val button = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE)!!
        // The saved intent is what the button's pending intent would deliver, so the wallet screen
        // can be built directly from it.
        val wallet: Intent = shadowOf(button.getParcelable<android.app.PendingIntent>(CustomTabsIntent.KEY_PENDING_INTENT)).savedIntent
        assertEquals(WalletAddGetMoneyActivity::class.java.name, wallet.component?.className)

        val walletScreen = Robolectric.buildActivity(WalletAddGetMoneyActivity::class.java, wallet).setup().get()
        backend.idleUntil { walletScreen.supportFragmentManager.fragments.isNotEmpty() }
        walletScreen.supportFragmentManager.fragments.single().requireView().findViewById<android.view.View>(R.id.btn_positive).performClick()
        // The dialog fragment is matched by its simple class name rather than by type.
        backend.idleUntil { walletScreen.supportFragmentManager.fragments.any { it.javaClass.simpleName == "WalletMoneyDialog" } }

        val dialog = (walletScreen.supportFragmentManager.fragments.single { it.javaClass.simpleName == "WalletMoneyDialog" } as DialogFragment)
            .dialog as AlertDialog
        // The text "25.5" must reach the server as the number 25.5, next to balance 3 and the
        // game's productId 9.
        findEdit(dialog).setText("25.5")
        dialog.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil { backend.server.posted("/Aggregator/Wallet/Transfer").isNotEmpty() }

        val body = backend.server.posted("/Aggregator/Wallet/Transfer").single()
        // Matching by substrings ignores field order and any extra fields; passing the body as the
        // message prints it when the check fails.
        assertTrue(body, body.contains("\"balanceId\":3") && body.contains("\"productId\":9") &&
            body.contains("\"amount\":25.5") && body.contains("\"toGame\":true"))
    }

    private fun findEdit(dialog: AlertDialog): EditText {
        // Depth-first search: it returns the first EditText in child order, and null for any other
        // leaf view.
        fun search(view: android.view.View): EditText? = when (view) {
            is EditText -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { search(view.getChildAt(it)) }
            else -> null
        }
        // The decor view is the root of the dialog's window; a dialog without an EditText fails
        // here on the null assertion.
        return search(dialog.window!!.decorView)!!
    }

    @Test
    fun aGameWithNoAddressSaysSoInsteadOfOpening() {
        backend.json("Aggregator/GameUrl", """{"url": "", "error": "Not in your country"}""")

        val screen = openGame()
        backend.idleUntil { screen.supportFragmentManager.fragments.isNotEmpty() }

        val dialog = (screen.supportFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
        assertEquals("Not in your country", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // A null next activity shows that no tab was launched after the error.
        assertEquals(null, shadowOf(backend.context as App).nextStartedActivity)
    }
}
