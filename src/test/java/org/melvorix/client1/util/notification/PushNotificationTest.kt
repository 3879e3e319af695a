/*
 * Robolectric tests that push messages from both the Firebase and the HMS messaging services
 * become system notifications. They also check that tapping one routes through StarterActivity to
 * the right screen in AppActivity. Messages are passed straight to onMessageReceived, the
 * notification manager's shadow lists what was posted, and tapNotification replays the saved
 * pending intent. The data fields decide the route: a selected_game_id opens the game over the
 * sports feed, and type 5 opens bet history. The last test checks that a new token posts a
 * subscription update only once a user is saved.
 */
package org.melvorix.client1.util.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.bethistory.presentation.history.NewHistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLiveFragment
import org.melvorix.sportgame.impl.presentation.screen.GameScreenFragment
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Read anew on each access, so it reflects every notification posted up to that moment.
     */
    private val notifications
        get() = shadowOf(backend.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications

    @Test
    fun firebaseMessageShowsNotificationThatOpensStart() {
        val service = Robolectric.buildService(XbetFirebaseMessagingService::class.java).create().get()

        // Type, title and message travel as data fields. Title and message are expected as the
        // notification texts, and type is expected on the tap intent.
        service.onMessageReceived(RemoteMessage(mapOf("type" to "2", "title" to "Cup final", "message" to "Kick-off at 20:00")))
        backend.idleUntil()

        val notification = notifications.single()
        assertEquals("Cup final", shadowOf(notification).contentTitle)
        assertEquals("Kick-off at 20:00", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(StarterActivity::class.java.name, intent.component?.className)
        // The false default means a missing BY_NOTIFY extra fails the assertion.
        assertTrue(intent.getBooleanExtra("BY_NOTIFY", false))
        assertEquals("2", intent.getStringExtra("type"))
    }

    @Test
    fun hmsMessageShowsNotificationAndEmptyOneNone() {
        val service = Robolectric.buildService(XbetHmsMessagingService::class.java).create().get()

        // The first message has no message text and must post nothing, so single() fails if it
        // produced a notification.
        service.onMessageReceived(com.huawei.hms.push.RemoteMessage(mapOf("type" to "7")))
        service.onMessageReceived(com.huawei.hms.push.RemoteMessage(mapOf("type" to "7", "message" to "Bonus for you")))
        backend.idleUntil()

        assertEquals("Bonus for you", shadowOf(notifications.single()).contentText)
    }

    /** Taps the notification the push showed: the start it opens routes it to the main screen, which is returned. */
    private fun tapNotification(): AppActivity {
        // Wraps the saved intent in a new Intent, so starting the activity works on that copy.
        val start = Intent(shadowOf(notifications.single().contentIntent).savedIntent)
        Robolectric.buildActivity(StarterActivity::class.java, start).setup()
        val app = shadowOf(backend.context as android.app.Application)
        // StarterActivity starts the main screen later, so idling continues until the application
        // shadow records a started activity.
        backend.idleUntil { app.peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that peek only looked at, and the main screen is
        // built from it so its routing extras reach AppActivity.
        return Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get().also { backend.idleUntil() }
    }

    @Test
    fun gamePushOpensTheGameOverItsSportsFeed() {
        val service = Robolectric.buildService(XbetFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage(mapOf("selected_game_id" to "901", "sportId" to "1", "is_live" to "false", "title" to "Goal!")),
        )
        backend.idleUntil()

        val screen = tapNotification()

        val game = screen.supportFragmentManager.findFragmentById(R.id.fragment_frame)
        assertTrue(game is GameScreenFragment)
        assertEquals(901L, game!!.requireArguments().getLong("KEY_GAME_ID"))
        (backend.context as App).router.exit()
        backend.idleUntil()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) is FeedsLineLiveFragment)
    }

    @Test
    fun betResultPushOpensTheHistory() {
        // Saves a user first, so the bet result push is handled with a signed-in user.
        UserPreferences(backend.context).saveUser("token-1", 7L)
        val service = Robolectric.buildService(XbetFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("type" to "5", "title" to "Your bet won")))
        backend.idleUntil()

        val screen = tapNotification()

        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) is NewHistoryFragment)
        // The bottom bar must select the history tab as well, not only show the history fragment
        // in the frame.
        assertEquals(BottomNavView.Position.HISTORY, screen.findViewById<BottomNavView>(R.id.bottom_navigation).selectedPosition)
    }

    @Test
    fun newTokenUpdatesSignedInUsersSubscriptionsOnly() {
        launchMainScreen(backend)
        val service = Robolectric.buildService(XbetFirebaseMessagingService::class.java).create().get()
        service.onNewToken("guest-token")
        backend.idleUntil()
        // With no saved user, the guest token posts nothing to the subscriptions path.
        assertTrue(backend.server.posted("/Subscriptions/User").isEmpty())

        UserPreferences(backend.context).saveUser("session", 5L)
        service.onNewToken("device-token")
        backend.idleUntil()

        val posted = backend.server.posted("/Subscriptions/User").single()
        // The posted body must carry the new device token and tracking true; the body itself
        // serves as the failure message.
        assertTrue(posted, posted.contains("\"token\":\"device-token\"") && posted.contains("\"tracking\":true"))
    }
}
