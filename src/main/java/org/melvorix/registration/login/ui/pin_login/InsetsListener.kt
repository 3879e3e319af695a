/*
 * Pads the login fragment's root view so the bottom follows the keyboard height and the top
 * follows the status bar. It then either consumes the insets or passes them on unchanged.
 */
package org.melvorix.registration.login.ui.pin_login

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import org.melvorix.ui_common.utils.updatePaddings

class InsetsListener(
    private val consume: Boolean = true,
    private val fragment: PinLoginFragment
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        fragment.requireView().updatePaddings(
            bottom = fragment.getImeHeight(insets),
            top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        )
        // Returning CONSUMED stops child views from applying the same insets a second time.
        return if (consume) WindowInsetsCompat.CONSUMED else insets
    }
}
