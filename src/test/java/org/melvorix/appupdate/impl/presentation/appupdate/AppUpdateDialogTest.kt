/*
 * Exercises the update dialog that the start screen shows when the served appupdate/latest answer
 * offers a newer version code. It covers forced and optional offers, no newer version, a failed
 * download, missing install permission and a reused earlier download. Each test writes that answer
 * with offerUpdate, then calls launch, which idles until the dialog fragment is found by its tag,
 * and clicks buttons through views, a binding over the fragment's view. Robolectric does not run
 * started services, so a download needs a fixed order: click, idle, runDownloadService, then
 * awaitMain, which pumps the paused main looper until the download thread's posts arrive.
 */
package org.melvorix.appupdate.impl.presentation.appupdate

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.junit.runner.RunWith
import org.melvorix.appupdate.impl.R
import org.melvorix.appupdate.impl.data.UpdateFiles
import org.melvorix.appupdate.impl.databinding.DownloadDialogViewBinding
import org.melvorix.appupdate.impl.presentation.service.DownloadService
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedLooper

@RunWith(RobolectricTestRunner::class)
class AppUpdateDialogTest {

    /**
     * A fresh rule per test, so each test starts from its own copy of the served data and reset Rx
     * schedulers.
     */
    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as Application
    /**
     * peek calls leave the recorded intent queued; the next calls remove it, so a later peek sees
     * the intent after it.
     */
    private val shadowApp get() = shadowOf(app)

    @Test
    fun forcedUpdateHoldsStartAndDownloadsBuildFromServer() {
        // Version code 2 is newer, as the test with version code 1 shows no dialog.
        offerUpdate(force = true)
        // Granting install permission makes Update now download; the permission test below leaves
        // it out and gets a prompt instead.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val screen = launch()
        val dialog = updateDialog(screen.get())!!
        // The start's retries of the update check run out; the start must still wait for the update.
        backend.time.advanceTimeBy(1, TimeUnit.MINUTES)
        // Runs what the advanced clock released, so a start that moved on after its retries would
        // show up as a started activity.
        backend.idleUntil()
        assertNull(shadowApp.peekNextStartedActivity())
        // A forced offer hides Later, so the user has no way past the dialog.
        assertFalse(dialog.views.btnUpdateLater.isShown)

        dialog.views.btnUpdateNow.performClick()
        backend.idleUntil()
        runDownloadService()
        // The install intent is the last thing the download reports, so its arrival means the file
        // and progress text are final.
        awaitMain { shadowApp.peekNextStartedActivity() != null }

        // The apk must match the served file for the offered url byte for byte.
        val apk = UpdateFiles.apkFile(app, 2)
        assertArrayEquals(File("stubs/server/data/appupdate/apk/update-2.json").readBytes(), apk.readBytes())
        assertEquals("100%", dialog.views.progressTv.text.toString())
        val install = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The file reaches the installer through a content uri of the app's provider authority,
        // not a file path.
        assertEquals("org.melvorix.client.provider", install.data?.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // Coming back from the installer shows the offer again, now as an alert whose message is
        // the changelog that offerUpdate wrote.
        screen.pause().resume()
        backend.idleUntil()
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Faster start", again.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun optionalUpdateLetsStartGoOnAfterLater() {
        offerUpdate(force = false)
        val activity = launch().get()
        val dialog = updateDialog(activity)!!
        assertNull(shadowApp.peekNextStartedActivity())

        // Later is shown only for an optional offer; pressing it lets the start go on.
        dialog.views.btnUpdateLater.performClick()
        // The condition form also waits up to five seconds for background threads.
        backend.idleUntil { shadowApp.peekNextStartedActivity() != null }

        assertEquals(AppActivity::class.java.name, shadowApp.nextStartedActivity?.component?.className)
        assertNull(updateDialog(activity))
    }

    @Test
    fun noNewerVersionOpensMainScreenWithoutDialog() {
        // Version code 1 is not newer, so even with forceUpdate true no dialog appears and the
        // start goes straight on.
        backend.json("appupdate/latest", """{"versionCode": 1, "url": "appupdate/apk/update-1", "forceUpdate": true}""")
        val activity = launch().get()
        backend.idleUntil { shadowApp.peekNextStartedActivity() != null }

        assertNull(updateDialog(activity))
        assertEquals(AppActivity::class.java.name, shadowApp.nextStartedActivity?.component?.className)
    }

    @Test
    fun failedDownloadShowsRetryAndLeavesNoFile() {
        // No data file exists for this url, so the download fails.
        offerUpdate(force = true, url = "appupdate/apk/missing")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val dialog = updateDialog(launch().get())!!

        dialog.views.btnUpdateNow.performClick()
        backend.idleUntil()
        runDownloadService()
        awaitMain { dialog.views.errorMessage.isShown }

        // The failed state turns Update now into Retry and keeps Later hidden, because the offer
        // is still forced.
        assertEquals(app.getString(R.string.update_app_button_retry), dialog.views.btnUpdateNow.text.toString())
        assertFalse(dialog.views.btnUpdateLater.isShown)
        // No partial apk may remain in the update folder after a failure.
        assertTrue(UpdateFiles.directory(app).listFiles().orEmpty().isEmpty())
        assertNull(shadowApp.peekNextStartedActivity())
    }

    @Test
    fun withoutInstallPermissionUpdateAsksForItInsteadOfDownloading() {
        // Install permission is not granted in this test.
        offerUpdate(force = true)
        val activity = launch().get()
        updateDialog(activity)!!.views.btnUpdateNow.performClick()
        backend.idleUntil()

        // No DownloadService is started while the permission is missing.
        assertNull(shadowApp.peekNextStartedService())
        // Exactly one action dialog must be open: the prompt for the permission.
        val ask = activity.supportFragmentManager.fragments.filterIsInstance<BaseActionDialog>().single()
        (ask.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        val settings = shadowApp.nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        // The settings intent names this app through its package uri.
        assertEquals(app.packageName, settings.data?.schemeSpecificPart)
    }

    @Test
    fun earlierWholeDownloadIsInstalledWithoutDownloadingAgain() {
        offerUpdate(force = true)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // An apk already saved for version 2 counts as a whole download.
        UpdateFiles.apkFile(app, 2).writeText("earlier download")
        val dialog = updateDialog(launch().get())!!

        dialog.views.btnUpdateNow.performClick()
        backend.idleUntil()

        // No service starts, and the saved file, named update_2.apk, goes straight to the
        // installer.
        assertNull(shadowApp.peekNextStartedService())
        val install = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install?.action)
        assertEquals("update_2.apk", install?.data?.lastPathSegment)
    }

    /**
     * Every offer carries version code 2 and the changelog "Faster start"; only force and url
     * vary.
     */
    private fun offerUpdate(force: Boolean, url: String = "appupdate/apk/update-2") {
        backend.json("appupdate/latest", """{"versionCode": 2, "url": "$url", "forceUpdate": $force, "changelog": "Faster start"}""")
    }

    /**
     * If no dialog appears, launch returns after the five-second wait and the caller's own check
     * decides.
     */
    private fun launch(): ActivityController<StarterActivity> =
        Robolectric.buildActivity(StarterActivity::class.java).setup().also { screen ->
            backend.idleUntil { updateDialog(screen.get()) != null }
        }

    private fun updateDialog(activity: FragmentActivity): AppUpdateDialog? =
        activity.supportFragmentManager.findFragmentByTag("APP_UPDATE_SCREEN_TAG") as AppUpdateDialog?

    private val AppUpdateDialog.views get() = DownloadDialogViewBinding.bind(requireView())

    /** Runs the download the dialog asked for, as the system would start the service. */
    private fun runDownloadService() {
        val intent = shadowApp.nextStartedService
        assertEquals(DownloadService::class.java.name, intent.component?.className)
        // Starts the command the way the system would, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
    }

    /** Waits for the download thread's reports to reach the main thread, then runs them. */
    private fun awaitMain(done: () -> Boolean) {
        // The cast holds only in paused looper mode, where poll blocks up to a second for a new
        // message.
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        // Twenty rounds give about twenty seconds; if done never holds, it returns quietly and the
        // asserts that follow fail.
        repeat(20) {
            looper.idle()
            if (done()) return
            looper.poll(TimeUnit.SECONDS.toMillis(1))
        }
    }
}
