package org.melvorix.ui_common.snackbar

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** A snackbar the screen has shown, kept so that the screen can take it down when it is done. */
class NewSnackbar(private val snackbar: Snackbar) {

    val view: View get() = snackbar.view

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()

    /** Keeps the snackbar up until [dismiss], for work whose end the screen reports. */
    fun indefinite(): NewSnackbar = apply { snackbar.duration = Snackbar.LENGTH_INDEFINITE }
}

fun createSnackbar(container: View, text: String): NewSnackbar =
    NewSnackbar(Snackbar.make(container, text, Snackbar.LENGTH_LONG))

fun showSnackbar(view: View, @StringRes messageId: Int): NewSnackbar =
    NewSnackbar(Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).apply { show() })

fun Fragment.showSnackbar(@StringRes messageId: Int): NewSnackbar = showSnackbar(requireView(), messageId)

fun showSnackbar(activity: Activity, @StringRes messageId: Int): NewSnackbar =
    showSnackbar(activity.findViewById<View>(android.R.id.content), messageId)

fun showSnackbarWithAction(context: Activity, message: String, @StringRes actionResId: Int, action: () -> Unit): NewSnackbar =
    NewSnackbar(
        Snackbar.make(context.findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG)
            .setAction(actionResId) { action() }
            .apply { show() },
    )

/** A progress wheel beside the message, for a snackbar that stays up while something loads. */
fun NewSnackbar.withProgressBar(context: Context): NewSnackbar = indefinite().apply {
    ((view as ViewGroup).getChildAt(0) as ViewGroup).addView(ProgressBar(context), 0)
}

/** A message the server or the code put together, not a resource. */
fun Fragment.showSnackbar(message: String): NewSnackbar =
    NewSnackbar(Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).apply { show() })
