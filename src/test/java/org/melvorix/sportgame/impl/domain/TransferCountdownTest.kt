/*
 * Runs launchTransferFlow on the main looper under Robolectric, with a 4-second wait asked about
 * every 2 seconds. Each emitted string is recorded, and each call of transferFound is counted.
 * Virtual time is moved by idleFor, so the countdown takes no real time. The tests check the order
 * of emissions when no transfer is ever found and when one is found on the second ask.
 */
package org.melvorix.sportgame.impl.domain

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import models.TransferInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.launchTransferFlow
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A line game's wait for its live game: a countdown that asks the server at every step of the delay. */
@RunWith(RobolectricTestRunner::class)
class TransferCountdownTest {

    /**
     * Cancelled after each test, so no flow keeps running into the next test.
     */
    private val scope = MainScope()
    private val emitted = mutableListOf<String>()
    /**
     * Incremented before the test's lambda is called, so inside it this is already the number of
     * the current ask.
     */
    private var asked = 0

    @After
    fun stop() = scope.cancel()

    @Test
    fun withNoTransferTheCountdownReachesZeroAndGivesUp() {
        collect { Result.failure(IllegalStateException("no live game yet")) }
        // Ten seconds is well past the 4-second wait, so the flow has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        // The wait emits left 3, 2, 1 and 0, each followed by an ask except the last, and then the
        // failure emission.
        assertEquals(listOf("left 3", "left 2", "left 1", "left 0", "none"), emitted)
        // Three asks in all: one after each of left 3, left 2 and left 1.
        assertEquals(3, asked)
    }

    @Test
    fun aTransferFoundOnAnAskEndsTheCountdown() {
        // Only the second ask succeeds, with time 700 and active true.
        collect { if (asked == 2) Result.success(TransferInfo(700L, true)) else Result.failure(IllegalStateException()) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        // The success after left 2 ends the flow; no further left or none value follows.
        assertEquals(listOf("left 3", "left 2", "found 700 true"), emitted)
    }

    private fun collect(transfer: () -> Result<TransferInfo>) {
        scope.launch {
            // Emissions are gathered in the order collect receives them on the main looper.
            launchTransferFlow(
                durationTransfer = Duration.ofSeconds(4),
                durationTransferDelay = Duration.ofSeconds(2),
                onSuccessEmit = { time, active -> "found $time $active" },
                onContinueTransferEmit = { "left ${it.seconds}" },
                onFailureEmit = { "none" },
                transferFound = { asked++; transfer() }
            ).collect { emitted += it }
        }
    }
}
