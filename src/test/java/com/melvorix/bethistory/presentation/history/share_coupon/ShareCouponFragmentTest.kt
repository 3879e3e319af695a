/*
 * Robolectric tests of the coupon share screen, reached through HistoryItemMenu by opening the
 * history and choosing "Share" on bet 501234. The CouponImage stub returns a plain string as its
 * body. The tests then check that exactly those bytes end up both in the cached file behind the
 * shared Uri and in the Downloads copy, which is why they compare contents with readText. The last
 * test registers no CouponImage response at all and checks that the screen shows its error state
 * instead of the actions.
 */
package com.melvorix.bethistory.presentation.history.share_coupon

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import com.melvorix.bethistory.presentation.HistoryItemMenu
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareCouponFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /** The menu's share shows the server's coupon image, and Share hands that file to the chooser. */
    @Test
    fun theMenusShareSharesTheCouponImageFromTheServer() {
        // The body is plain text, not a real image; later checks compare files against this exact
        // string.
        backend.json("BetHistory/CouponImage", "coupon 501234 image")

        val activity = HistoryItemMenu(backend).apply { openHistory(); choose("501234", "Share") }.activity

        // betId is expected as a JSON string, "501234", not as a number.
        assertTrue(backend.server.posted("/BetHistory/CouponImage").last().contains("\"betId\":\"501234\""))
        assertFalse(activity.findViewById<View>(R.id.error_info_view).isShown)
        activity.findViewById<View>(R.id.btn_share).performClick()
        backend.idleUntil()

        // Share is expected to start a chooser whose EXTRA_INTENT holds the inner intent with the
        // image type and stream Uri.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The Uri must come from the app's content provider authority. Its last path segment is
        // resolved directly under cacheDir, so the file must sit there under that name.
        assertEquals("org.melvorix.client.provider", uri.authority)
        assertEquals("coupon 501234 image", File(activity.cacheDir, uri.lastPathSegment!!).readText())
    }

    /** With the storage allowed, Save copies the image to Downloads and posts a notice naming the copy. */
    @Test
    fun saveCopiesTheImageToDownloadsAndNotifies() {
        backend.json("BetHistory/CouponImage", "coupon 501234 image")
        // The storage permission is granted before the screen opens, so it is already held when
        // Save is clicked.
        shadowOf(backend.context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val activity = HistoryItemMenu(backend).apply { openHistory(); choose("501234", "Share") }.activity
        activity.findViewById<View>(R.id.btn_save).performClick()
        backend.idleUntil()

        // Save must post exactly one notification; its content text is taken as the saved file's
        // name.
        val notice = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val name = shadowOf(notice).contentText.toString()
        assertEquals("Download completed", shadowOf(notice).contentTitle.toString())
        // The name has a fixed prefix but variable digits, for example "coupon_501234_42.png", so
        // it is matched with a pattern rather than compared exactly.
        assertTrue(name, Regex("coupon_501234_\\d+\\.png").matches(name))
        // The copy is looked up in the app-specific external Downloads directory under the name
        // from the notification.
        val copy = File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), name)
        assertEquals("coupon 501234 image", copy.readText())
    }

    /** A coupon the server has no image for shows the error and hides the actions. */
    @Test
    fun anImageTheServerLacksShowsTheError() {
        val activity = HistoryItemMenu(backend).apply { openHistory(); choose("501234", "Share") }.activity

        assertTrue(activity.findViewById<View>(R.id.error_info_view).isShown)
        // INVISIBLE rather than GONE: the button container is hidden but still keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btn_container).visibility)
    }
}
