package utils

import android.content.Context
import java.io.File
import kotlin.math.roundToLong

/** The app's cache folder, which the settings screen measures and empties. */
object CacheHelper {

    /** The cache's size in megabytes, to two decimals. */
    fun getCacheSizeMb(context: Context): Double =
        (size(context.cacheDir) * 100.0 / BYTES_IN_MB).roundToLong() / 100.0

    fun clearCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun size(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf(::size) ?: 0L else file.length()

    private const val BYTES_IN_MB = 1024.0 * 1024.0
}
