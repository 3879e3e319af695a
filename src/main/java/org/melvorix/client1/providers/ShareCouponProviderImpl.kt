package org.melvorix.client1.providers

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import bethistory.ShareCouponProvider
import org.melvorix.client.R

/**
 * The channel is made on first use: a notice posted to a channel that doesn't exist is dropped.
 * The authority is the manifest's FileProvider, whose paths include the cache the coupon is kept in.
 */
class ShareCouponProviderImpl(private val context: Context) : ShareCouponProvider {

    override val channelId: String by lazy {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.share_coupon_channel_name))
                .build()
        )
        CHANNEL_ID
    }

    override val authority: String get() = "${context.packageName}.provider"

    private companion object {
        const val CHANNEL_ID = "coupon_downloads"
    }
}
