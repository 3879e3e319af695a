package org.melvorix.ui_common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

object AndroidUtilities {

    /** A screen at least 600dp wide at its narrowest, where lists show two columns. */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** A tablet held sideways, where the games lists show two columns. */
    fun isTabletLandscape(context: Context): Boolean =
        isTablet(context) && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** [value] density-independent pixels in pixels of [context]'s screen. */
    fun dp(context: Context, value: Float): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Hides the soft keyboard open for [view]'s window; [flags] as InputMethodManager takes them. */
    fun hideKeyboard(context: Context, view: View, flags: Int) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, flags)
    }

    /** Shows [activity]'s texts in the language [lang] (e.g. "de") from now on. */
    fun applyLocale(activity: Activity, lang: String) {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val configuration = Configuration(activity.resources.configuration).apply { setLocale(locale) }
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }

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

    /** Lets a screen step wait for its animation (e.g. a fade) to end before it runs [action]. */
    fun runOnUiThread(action: () -> Unit, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
    }

    /** Hides the keyboard that an input of [fragment]'s view opened. */
    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Puts [data] on the clipboard and tells the user so with [successMessage]. */
    fun copyToClipboard(context: Context, label: String, data: String, successMessage: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
            ?.setPrimaryClip(ClipData.newPlainText(label, data))
        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
    }

    private fun mimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: if (file.extension.equals(APK_EXTENSION, ignoreCase = true)) APK_MIME_TYPE else "*/*"

    private const val APK_EXTENSION = "apk"
    private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
}
