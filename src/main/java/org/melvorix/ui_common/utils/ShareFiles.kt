package org.melvorix.ui_common.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Copies [file] as [fileName] into the app's own [directory] of external storage (the
 * FileProvider's `downloads` path) and returns its content uri, or null when there is no external
 * storage or the copy fails.
 */
fun copyToDownloadDirectory(
    file: File,
    context: Context,
    authority: String,
    mimType: String,
    directory: String,
    fileName: String,
): Uri? = runCatching {
    val target = File(context.getExternalFilesDir(directory) ?: return null, fileName)
    file.copyTo(target, overwrite = true)
    FileProvider.getUriForFile(context, authority, target)
}.getOrNull()

/** Opens [uri] in the app that views [mimType], for a notification's tap. */
fun createPendingIntent(uri: Uri, context: Context, mimType: String): PendingIntent =
    PendingIntent.getActivity(
        context,
        0,
        Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

/** Offers [file] to the apps that take [mimType] through the system's share chooser. */
fun intentTo(file: File, context: Context, authority: String, mimType: String) {
    val send = Intent(Intent.ACTION_SEND)
        .setType(mimType)
        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, file))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, null))
}
