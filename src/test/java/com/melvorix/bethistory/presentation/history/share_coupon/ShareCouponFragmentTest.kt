package com.melvorix.bethistory.presentation.history.share_coupon

import android.content.Intent
import android.net.Uri
import android.view.View
import com.melvorix.bethistory.presentation.history.HistoryItemMenu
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
        backend.json("BetHistory/CouponImage", "coupon 501234 image")

        val activity = HistoryItemMenu(backend).choose("Share")

        assertTrue(backend.server.posted("/BetHistory/CouponImage").last().contains("\"betId\":\"501234\""))
        assertFalse(activity.findViewById<View>(R.id.error_info_view).isShown)
        activity.findViewById<View>(R.id.btn_share).performClick()
        backend.idleUntil()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("org.melvorix.client.provider", uri.authority)
        assertEquals("coupon 501234 image", File(activity.cacheDir, uri.lastPathSegment!!).readText())
    }
}
