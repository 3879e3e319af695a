/*
 * Drives the PIN and biometric lock screen under Robolectric: routing from the start, the
 * keyboard, the biometric prompt, the back key and the prophylaxis flag. Each test first writes
 * the lock settings into the interactor's shared preferences with lockOn, then builds the
 * activity. It presses views through type and fingerprintKey and flushes the main looper with
 * idle. Scan outcomes go through ShadowBiometricPrompt and hardware availability through
 * ShadowBiometricManager. The prompt is reached through static calls, so it is reset between
 * launches in one test.
 */
package org.melvorix.starter.presentation.fingerprint

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import fingerprint.FingerPrintInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.viewcomponents.views.NumberItemView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowPausedLooper

@RunWith(RobolectricTestRunner::class)
class FingerPrintActivityTest {

    @get:Rule
    val backend = StubBackend()

    private val context get() = backend.context
    private val app get() = shadowOf(context as Application)

    @Test
    fun rightPinFromTheStartOpensTheMainScreen() {
        lockOn()
        val starter = Robolectric.buildActivity(StarterActivity::class.java).setup().get()
        // StarterActivity opens the lock for a result, so the test waits until any start is
        // queued.
        backend.idleUntil { app.peekNextStartedActivity() != null }
        // The request is taken from the starter's shadow because its intent is needed both to
        // build the lock and to return the result.
        val request = shadowOf(starter).nextStartedActivityForResult
        assertEquals(FingerPrintActivity::class.java.name, request.intent.component?.className)
        // Pops the queued lock start so that the next check sees only what is started afterwards.
        app.nextStartedActivity
        backend.idleUntil()
        // The main screen must not open alongside the lock.
        assertNull("the start waits for the lock", app.peekNextStartedActivity())

        val lock = Robolectric.buildActivity(FingerPrintActivity::class.java, request.intent).setup().get()
        lock.type(PIN)
        assertTrue(lock.isFinishing)
        // This same code is handed back to the starter below, so what the starter does next
        // depends on it.
        assertEquals(500, shadowOf(lock).resultCode)

        // Delivers the lock's result to the starter by hand, closing the loop between the two
        // separately built activities.
        shadowOf(starter).receiveResult(request.intent, shadowOf(lock).resultCode, null)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        assertEquals(AppActivity::class.java.name, app.nextStartedActivity?.component?.className)
    }

    /** A notification start counts as signed in: only a stored PIN locks it. */
    @Test
    fun notificationStartIsLockedOnlyWithStoredPin() {
        // The BY_NOTIFY extra marks the launch as coming from a notification.
        val byNotify = Intent(context, StarterActivity::class.java).putExtra("BY_NOTIFY", true)

        lockOn()
        Robolectric.buildActivity(StarterActivity::class.java, byNotify).setup()
        backend.idleUntil { app.peekNextStartedActivity() != null }
        assertEquals(FingerPrintActivity::class.java.name, app.nextStartedActivity?.component?.className)

        // Same enabled setting, but the stored PIN is overwritten with a blank one.
        lockOn(pin = "")
        Robolectric.buildActivity(StarterActivity::class.java, byNotify).setup()
        backend.idleUntil { app.peekNextStartedActivity() != null }
        assertEquals(AppActivity::class.java.name, app.nextStartedActivity?.component?.className)
    }

    @Test
    fun wrongPinIsRefusedAndTheRightOneStillOpens() {
        lockOn()
        val lock = launchLock().get()

        // A wrong four-digit code leaves the lock open and puts the error string into
        // passwordHint.
        lock.type("9999")
        assertFalse(lock.isFinishing)
        assertEquals(lock.getString(R.string.fingerprint_pass_error), lock.findViewById<TextView>(R.id.passwordHint).text)

        // The right PIN still unlocks after a failure, so an error does not disable the keyboard.
        lock.type(PIN)
        assertTrue(lock.isFinishing)
        assertEquals(500, shadowOf(lock).resultCode)
    }

    @Test
    fun biometricsAreOfferedOnlyWithTheSettingOnAndHardwarePresent() {
        lockOn()
        launchLock().get().let { lock ->
            assertEquals(View.VISIBLE, lock.fingerprintKey().visibility)
            // With the setting on and hardware present, the prompt appears at launch without any
            // click.
            assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        }
        // Clears the prompt from the previous launch so the next check for "no prompt" is
        // meaningful.
        ShadowBiometricPrompt.reset()

        // Makes the BiometricManager report that it cannot authenticate.
        biometricHardware(false)
        launchLock().get().let { lock ->
            assertEquals(View.INVISIBLE, lock.fingerprintKey().visibility)
            assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        }

        biometricHardware(true)
        lockOn(enabled = false)
        launchLock().get().let { lock ->
            assertEquals(View.INVISIBLE, lock.fingerprintKey().visibility)
            // Clicking the hidden key must not open a prompt either.
            lock.fingerprintKey().performClick()
            idle()
            assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        }
    }

    @Test
    fun biometricScanOpensOnlyOnSuccessAndTheKeyAsksAgain() {
        lockOn()
        val lock = launchLock().get()

        // One failed scan leaves the lock open.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        idle()
        assertFalse(lock.isFinishing)
        // A user cancel closes the prompt without finishing the lock.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        idle()
        assertFalse(lock.isFinishing)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())

        // The key reopens the prompt after a cancel, and a successful scan then finishes with the
        // same code as the PIN.
        lock.fingerprintKey().performClick()
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(lock.isFinishing)
        assertEquals(500, shadowOf(lock).resultCode)
    }

    @Test
    fun backDoesNotCloseTheLock() {
        lockOn()
        val lock = launchLock().get()

        // Sends both key down and key up, so a handler on either event is exercised.
        lock.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        lock.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()

        assertFalse(lock.isFinishing)
    }

    @Test
    fun prophylaxisIsOnWhileTheLockIsUp() {
        lockOn()
        val controller = launchLock()
        awaitProphylaxis(true)

        controller.get().type(PIN)
        // After unlocking, runs the lock through pause, stop and destroy, then expects the flag
        // cleared.
        controller.pause().stop().destroy()
        awaitProphylaxis(false)
    }

    private fun lockOn(pin: String = PIN, enabled: Boolean = true) {
        // Uses commit rather than apply, so the values are on disk before any activity reads them.
        context.getSharedPreferences(FingerPrintInteractor.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(FingerPrintInteractor.KEY_ENABLED, enabled)
            .putString(FingerPrintInteractor.KEY_PASSWORD, pin)
            .commit()
    }

    /**
     * Flushes the looper after setup so that launch work, such as showing the prompt, has run
     * before the caller asserts.
     */
    private fun launchLock(): ActivityController<FingerPrintActivity> =
        Robolectric.buildActivity(FingerPrintActivity::class.java, Intent(context, FingerPrintActivity::class.java))
            .setup()
            .also { idle() }

    private fun FingerPrintActivity.type(pin: String) {
        // Collects every NumberItemView under the keyboard at any depth, once per call.
        val keys = findViewById<ViewGroup>(R.id.keyboard).descendants.filterIsInstance<NumberItemView>().toList()
        // For "1234" it clicks the keys numbered 1, 2, 3 and 4 in turn; first throws if a digit
        // has no key.
        pin.forEach { digit -> keys.first { it.getNumber() == digit.digitToInt() }.performClick() }
        idle()
    }

    /** The key left of 0 in the keyboard's last row. */
    private fun FingerPrintActivity.fingerprintKey(): ImageView =
        (findViewById<ViewGroup>(R.id.keyboard).children.last() as ViewGroup).getChildAt(0) as ImageView

    private fun biometricHardware(present: Boolean) =
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(present)

    /**
     * Runs the tasks already due on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The store writes on the IO pool and resumes on the main thread, so each round waits for that
     * resume to be posted instead of sleeping.
     */
    private fun awaitProphylaxis(expected: Boolean) {
        // ProphylaxisStore's file and key, private there.
        val prefs = context.getSharedPreferences("prophylaxis", Context.MODE_PRIVATE)
        repeat(5) {
            idle()
            // The default is the opposite of the expected value, so a missing key counts as not
            // yet written.
            if (prefs.getBoolean("prophylaxis", !expected) == expected) return
            // Blocks for up to one second for the next main-thread message, such as the resume
            // posted from the IO pool.
            Shadow.extract<ShadowPausedLooper>(Looper.getMainLooper()).poll(1_000)
        }
        // After five rounds without a match, fails showing the value actually stored.
        assertEquals(expected, prefs.getBoolean("prophylaxis", !expected))
    }

    private companion object {
        const val PIN = "1234"
    }
}
