/*
 * Posts notifications for the HMS messaging path, optionally with a big picture loaded by Glide,
 * using builder and send helpers from BaseMessagingServiceUtils. Each path sends exactly one
 * notification. It goes without an image when the URL is empty or loading fails, and with the
 * picture once the bitmap arrives.
 */
package org.melvorix.client1.util.notification

import android.app.PendingIntent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melvorix.onexuser.data.user.model.ScreenType
import org.melvorix.client1.common.ApplicationLoader
import org.melvorix.preferences.PrivatePreferences
import org.melvorix.preferences.PublicPreferences
import org.melvorix.ui_common.utils.ImageUrlModel

class XbetHmsMessagingServiceUtils(
    privatePreferences: PrivatePreferences,
    publicPreferences: PublicPreferences
) : BaseMessagingServiceUtils(privatePreferences, publicPreferences) {

    override fun sendNotificationWithImage(
        type: ScreenType,
        intent: PendingIntent,
        title: String?,
        message: String?,
        imageUrl: String,
        cancelable: Boolean
    ) {
        val builder = getNotificationBuilder(intent, title, message, cancelable)
        // An empty URL skips Glide entirely and sends the plain notification at once.
        if (imageUrl.isEmpty()) {
            val notification = builder.build()
            send(notification, type, message)
        } else {
            // submit() starts the load without a view, and the result is handled only in the
            // listener. The returned future is not kept.
            Glide.with(ApplicationLoader.instance())
                .asBitmap()
                .load(ImageUrlModel(imageUrl))
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val notification = builder.build()
                        send(notification, type, message)
                        // Returning false lets Glide go on with its normal failure handling after
                        // the text-only notification is sent.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        builder.setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                                .bigLargeIcon(null as Bitmap?)
                        )
                        val notification = builder.build()
                        send(notification, type, message)
                        // Returning true tells Glide the resource was consumed here, so the target
                        // is not notified.
                        return true
                    }
                }).submit()
        }
    }
}
