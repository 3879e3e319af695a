/*
 * Opens MessagesOldFragment on the main screen and reads its rows from the rv_messages
 * RecyclerView. The tests check the listed titles, deleting one message by long-click and all of
 * them from the toolbar, each after a confirmation dialog. They also cover copying a promo code,
 * opening a link, and what happens when no app handles the link. Each deletion replaces the list
 * reply first, so the reload after it returns what is left.
 */
package org.melvorix.messages

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.messages.presentation.fragments.MessagesOldFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The messages screen on the main screen: the list, deleting, a promo code and a link. */
@RunWith(RobolectricTestRunner::class)
class MessagesOldFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * This is the Robolectric shadow of the application, used to read which activities were
     * started.
     */
    private val app get() = shadowOf(backend.context as App)

    /**
     * news carries a url and gift a promoCode. Row 0 is news and row 1 is gift, following the
     * reply's order, and the tests tap rows by that index.
     */
    private val news = """{"id": 1, "title": "News", "text": "Read more", "date": 1767225600, "url": "https://example.com/news"}"""
    private val gift = """{"id": 2, "title": "Gift", "text": "Your code", "date": 1767225600, "promoCode": "GIFT10"}"""

    private fun open() = backend.openOnMainScreen { MessagesOldFragment.newInstance() }

    private fun MessagesOldFragment.rows() = requireView().findViewById<RecyclerView>(R.id.rv_messages).rows()

    private fun MessagesOldFragment.titles() = rows().map { it.findViewById<TextView>(R.id.message_title).text.toString() }

    /**
     * Expects exactly one DialogFragment among the child fragments, presses its positive button
     * and idles.
     */
    private fun MessagesOldFragment.confirm() {
        val dialog = (childFragmentManager.fragments.single { it is DialogFragment } as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
    }

    @Test
    fun listsTheMessagesAndDeletesOneOrAllOnceConfirmed() {
        backend.json("messages/list", "[$news, $gift]")
        backend.json("messages/delete", "{}")
        val screen = open()
        assertEquals(listOf("News", "Gift"), screen.titles())

        // Replaced before the delete so the reload after it shows only Gift.
        backend.json("messages/list", "[$gift]")
        // A long-click on row 0 offers to delete that message alone, so the posted ids are [1].
        screen.rows()[0].performLongClick()
        backend.idleUntil()
        screen.confirm()
        assertEquals("""{"ids":[1]}""", backend.server.posted("/messages/delete").last())
        assertEquals(listOf("Gift"), screen.titles())

        backend.json("messages/list", "[]")
        // The toolbar delete removes all remaining messages. Only Gift is left, so the body is
        // {"ids":[2]}.
        screen.requireView().findViewById<View>(R.id.iv_toolbar_delete).performClick()
        backend.idleUntil()
        screen.confirm()
        assertEquals("""{"ids":[2]}""", backend.server.posted("/messages/delete").last())
        val empty = screen.requireView().findViewById<View>(R.id.empty_view)
        // With no messages the empty view is shown and the toolbar delete button is gone.
        assertTrue(empty.isShown)
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.iv_toolbar_delete).visibility)
    }

    @Test
    fun copiesAPromoCodeAndOpensALink() {
        backend.json("messages/list", "[$news, $gift]")
        val screen = open()

        screen.rows()[1].findViewById<View>(R.id.message_promo_code).performClick()
        backend.idleUntil()
        val clipboard = backend.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("GIFT10", clipboard.primaryClip!!.getItemAt(0).text.toString())

        screen.rows()[0].performClick()
        backend.idleUntil()
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/news", opened.dataString)
    }

    @Test
    fun aLinkNoAppOnTheDeviceOpensLeavesTheScreenWorking() {
        backend.json("messages/list", "[$news, $gift]")
        val screen = open()
        // With activity checking on, Robolectric starts only intents that some activity resolves.
        // The news link resolves to none here, so no activity is started, and the promo code copy
        // still has to work afterwards.
        app.checkActivities(true)

        screen.rows()[0].performClick()
        backend.idleUntil()
        assertNull(app.nextStartedActivity)

        screen.rows()[1].findViewById<View>(R.id.message_promo_code).performClick()
        backend.idleUntil()
        val clipboard = backend.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("GIFT10", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }
}
