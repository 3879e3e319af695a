/*
 * Posts and dismisses notifications for the Firebase messaging path, using builder and send
 * helpers inherited from BaseMessagingServiceUtils.
 */
package org.melvorix.client1.util.notification

import android.app.PendingIntent
import android.content.Intent
import com.melvorix.onexuser.data.user.model.ScreenType
import org.melvorix.preferences.PrivatePreferences
import org.melvorix.preferences.PublicPreferences
import utils.FirebaseMessagingServiceUtilsProvider

class XbetFirebaseMessagesServiceUtils(
    privatePreferences: PrivatePreferences,
    publicPreferences: PublicPreferences
) : BaseMessagingServiceUtils(privatePreferences, publicPreferences), FirebaseMessagingServiceUtilsProvider {

    override fun dismissTrackNotification(notificationId: Int) {
        // Track notifications are dismissed by the TRACK_TYPE screen type together with the
        // caller's id.
        dismissNotification(ScreenType.TRACK_TYPE, notificationId)
    }

    override fun sendNotificationWithImage(
        type: ScreenType,
        intent: PendingIntent,
        title: String?,
        message: String?,
        imageUrl: String,
        cancelable: Boolean
    ) {
        val notificationBuilder = getNotificationBuilder(intent, title, message, cancelable)
        // The first lambda receives a bitmap and adds the image style before sending. The trailing
        // lambda sends the same builder's notification without an image.
        checkForNotificationImage(imageUrl, { bitmap ->
            val notification = notificationBuilder.applyImageStyle(bitmap).build()
            send(notification, type, message)
        }) {
            val notification = notificationBuilder.build()
            send(notification, type, message)
        }
    }

    fun sendTestNotification(
        type: ScreenType,
        intent: Intent,
        title: String,
        message: String,
        flags: Int,
        cancelable: Boolean = false
    ) {
        val notification = getNotification(
            intent,
            title,
            message,
            flags,
            cancelable
        ).applyVibrationAndCancellability()
        // The tag is the type's string and the id is the message hash, so a second test with the
        // same type and message replaces the first. Nothing is posted when the manager is null.
        getNotificationManager()?.notify(type.toString(), message.hashCode(), notification)
    }
}
