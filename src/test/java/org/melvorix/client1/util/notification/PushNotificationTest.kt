package org.melvorix.client1.util.notification

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @get:Rule
    val backend = StubBackend()

    private val notifications
        get() = shadowOf(backend.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications

    @Test
    fun firebaseMessageShowsNotificationThatOpensStart() {
        val service = Robolectric.buildService(XbetFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(mapOf("type" to "2", "title" to "Cup final", "message" to "Kick-off at 20:00")))
        backend.idleUntil()

        val notification = notifications.single()
        assertEquals("Cup final", shadowOf(notification).contentTitle)
        assertEquals("Kick-off at 20:00", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(StarterActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("BY_NOTIFY", false))
        assertEquals("2", intent.getStringExtra("type"))
    }

    @Test
    fun hmsMessageShowsNotificationAndEmptyOneNone() {
        val service = Robolectric.buildService(XbetHmsMessagingService::class.java).create().get()

        service.onMessageReceived(com.huawei.hms.push.RemoteMessage(mapOf("type" to "7")))
        service.onMessageReceived(com.huawei.hms.push.RemoteMessage(mapOf("type" to "7", "message" to "Bonus for you")))
        backend.idleUntil()

        assertEquals("Bonus for you", shadowOf(notifications.single()).contentText)
    }

    @Test
    fun newTokenUpdatesSignedInUsersSubscriptionsOnly() {
        launchMainScreen(backend)
        val service = Robolectric.buildService(XbetFirebaseMessagingService::class.java).create().get()
        service.onNewToken("guest-token")
        backend.idleUntil()
        assertTrue(backend.server.posted("/Subscriptions/User").isEmpty())

        UserPreferences(backend.context).saveUser("session", 5L)
        service.onNewToken("device-token")
        backend.idleUntil()

        val posted = backend.server.posted("/Subscriptions/User").single()
        assertTrue(posted, posted.contains("\"token\":\"device-token\"") && posted.contains("\"tracking\":true"))
    }
}
