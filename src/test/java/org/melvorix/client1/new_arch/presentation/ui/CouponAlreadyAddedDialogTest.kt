/*
 * Opens the main screen and listens for fragment results under the key "ADDED". It then shows
 * CouponAlreadyAddedDialog twice: Cancel must deliver nothing, and Replace must deliver the bet
 * and its game as one serializable pair under that same key.
 */
package org.melvorix.client1.new_arch.presentation.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.melvorix.zip.model.bet.SimpleBetZip
import com.melvorix.zip.model.bet.SingleBetGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CouponAlreadyAddedDialogTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun replacingReturnsTheBetAndItsGameAndCancelNothing() {
        val screen = launchMainScreen(backend).get()
        val results = mutableListOf<Bundle>()
        // The listener is tied to the activity's lifecycle, so it receives results while the
        // screen is started.
        screen.supportFragmentManager.setFragmentResultListener("ADDED", screen) { _, result -> results += result }
        val bet = SimpleBetZip(gameId = 42L, betId = 3L, param = 2.5, coef = 1.9)
        val game = SingleBetGame(gameId = 42L, sportId = 1L, matchName = "Home - Away", live = false)

        // Each answer shows a new dialog and checks that the positive button carries the given
        // label before clicking.
        fun answer(button: Int) {
            CouponAlreadyAddedDialog.create("Already in the coupon", "Replace it?", screen.supportFragmentManager, "ADDED", "Replace", "Cancel", bet = bet, game = game)
            backend.idleUntil()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Replace", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
            dialog.getButton(button).performClick()
            backend.idleUntil()
        }
        // Cancel comes first, so a result seen later can only come from Replace.
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(results.isEmpty())
        answer(AlertDialog.BUTTON_POSITIVE)

        @Suppress("DEPRECATION")
        assertEquals(bet to game, results.single().getSerializable("ADDED"))
    }
}
