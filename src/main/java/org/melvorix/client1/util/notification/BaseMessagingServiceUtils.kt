package org.melvorix.client1.util.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melvorix.onexuser.data.user.model.ScreenType
import org.melvorix.client.R
import org.melvorix.preferences.PrivatePreferences
import org.melvorix.preferences.PublicPreferences

/**
 * Builds and posts the app's push notifications. Each one is tagged with its [ScreenType], so one
 * kind can be taken down without touching the others.
 */
abstract class BaseMessagingServiceUtils(
    protected val privatePreferences: PrivatePreferences,
    protected val publicPreferences: PublicPreferences,
) {

    protected val context: Context get() = privatePreferences.context

    abstract fun sendNotificationWithImage(
        type: ScreenType,
        intent: PendingIntent,
        title: String?,
        message: String?,
        imageUrl: String,
        cancelable: Boolean,
    )

    fun getNotificationManager(): NotificationManager? =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    fun dismissNotification(type: ScreenType, notificationId: Int) {
        getNotificationManager()?.cancel(type.toString(), notificationId)
    }

    /** [cancelable]: the notification goes away once tapped. */
    fun getNotificationBuilder(
        intent: PendingIntent,
        title: String?,
        message: String?,
        cancelable: Boolean,
    ): NotificationCompat.Builder {
        createChannel()
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(cancelable)
    }

    /** [flags] are the [PendingIntent] flags the [intent] is wrapped with. */
    fun getNotification(
        intent: Intent,
        title: String,
        message: String,
        flags: Int,
        cancelable: Boolean,
    ): Notification {
        val pendingIntent = PendingIntent.getActivity(context, message.hashCode(), intent, flags)
        return getNotificationBuilder(pendingIntent, title, message, cancelable).build()
    }

    /**
     * Loads the picture of [imageUrl] and hands it to [onLoaded]; with no picture, or when it fails
     * to load, [onFailed] runs instead, so the notification still goes out as text.
     */
    fun checkForNotificationImage(
        imageUrl: String,
        onLoaded: (Bitmap) -> Unit,
        onFailed: () -> Unit,
    ) {
        if (imageUrl.isEmpty()) {
            onFailed()
            return
        }
        // submit() needs no view target, so this works from the messaging service's thread.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    onFailed()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    onLoaded(resource)
                    return true
                }
            })
            .submit()
    }

    /** Shows [bitmap] as the expanded picture and as the large icon of the collapsed one. */
    fun NotificationCompat.Builder.applyImageStyle(bitmap: Bitmap): NotificationCompat.Builder =
        setLargeIcon(bitmap)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null as Bitmap?)
            )

    /** Vibrates on arrival and goes away once tapped, whatever it was built with. */
    fun Notification.applyVibrationAndCancellability(): Notification = apply {
        defaults = defaults or Notification.DEFAULT_VIBRATE
        flags = flags or Notification.FLAG_AUTO_CANCEL
    }

    /**
     * Posts [notification] tagged with [type] and with the hash of [message] as its id: a repeat of
     * the same text replaces the earlier one instead of stacking.
     */
    fun send(notification: Notification, type: ScreenType, message: String?) {
        getNotificationManager()?.notify(type.toString(), message.hashCode(), notification)
    }

    private fun createChannel() {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(context.getString(R.string.push_channel_name))
                .setDescription(context.getString(R.string.push_channel_description))
                .build()
        )
    }

    private companion object {
        const val CHANNEL_ID = "push_notifications"
    }
}
