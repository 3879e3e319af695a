package snackbar

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import snackbarmodel.SnackbarModel

/** Shows the app's short messages at the bottom of a screen. */
class SnackbarManager {

    fun show(model: SnackbarModel, fragment: Fragment) {
        Snackbar.make(fragment.requireView(), model.text, Snackbar.LENGTH_LONG).show()
    }

    /** The screen that holds the messages while it is shown; one manager per screen. */
    private var attached: Fragment? = null

    fun attach(fragment: Fragment, backStackEnabled: Boolean) {
        attached = fragment
    }

    fun detach(fragment: Fragment) {
        if (attached === fragment) attached = null
    }
}
