package org.melvorix.appupdate.impl.data

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where a downloaded build is kept: one file per version in the app's own external files (no
 * storage permission needed from KitKat on), or in internal storage when there is no external one.
 * The download writes [partFile] and renames it to [apkFile] only when complete, so an existing
 * [apkFile] is always a whole download.
 */
object UpdateFiles {

    fun directory(context: Context): File =
        (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "updates"))
            .also { it.mkdirs() }

    fun apkFile(context: Context, version: Int): File = File(directory(context), "update_$version.apk")

    fun partFile(context: Context, version: Int): File = File(directory(context), "update_$version.apk.part")
}
