package org.melvorix.ui_common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

object UrlOpener {

    /** Opens [url] in the browser; a device with none leaves the user where they are. */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** A Custom Tabs action button takes a bitmap, so a vector icon is drawn into one. */
    fun getBitmapFromResource(context: Context, @DrawableRes resId: Int): Bitmap {
        val drawable = requireNotNull(ContextCompat.getDrawable(context, resId))
        return Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
            drawable.setBounds(0, 0, it.width, it.height)
            drawable.draw(Canvas(it))
        }
    }

    fun createCustomTabsBuilder(context: Context): CustomTabsIntent.Builder =
        CustomTabsIntent.Builder().setShowTitle(true)

    /** Opens [url] in a custom tab; a device with no browser leaves the user where they are. */
    fun openCustomTab(context: Context, builder: CustomTabsIntent.Builder, url: String) {
        try {
            builder.build().launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
