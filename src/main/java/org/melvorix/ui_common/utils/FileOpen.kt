package org.melvorix.ui_common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands this file to the app that views its type, through the FileProvider of [applicationId]
 * (`<applicationId>.provider`). False when it can't be shared or no app views it.
 */
fun File.openFile(context: Context, applicationId: String): Boolean = try {
    val uri = FileProvider.getUriForFile(context, "$applicationId.provider", this)
    val type = context.contentResolver.getType(uri) ?: "application/pdf"
    context.startActivity(
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
    true
} catch (e: ActivityNotFoundException) {
    false
} catch (e: IllegalArgumentException) {
    false
}
