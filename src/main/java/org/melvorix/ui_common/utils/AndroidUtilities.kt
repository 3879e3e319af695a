package org.melvorix.ui_common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

object AndroidUtilities {

    /**
     * Hands the file at [path] to the app that views its type (for an APK, the package installer).
     * The file is shared through the app's FileProvider (`<package>.provider`), since a plain file
     * Uri may not leave the app. A context that is no activity starts it in a task of its own.
     */
    fun openFile(context: Context, path: String) {
        val file = File(path)
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType(file))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun mimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: if (file.extension.equals(APK_EXTENSION, ignoreCase = true)) APK_MIME_TYPE else "*/*"

    private const val APK_EXTENSION = "apk"
    private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
}
