/*
 * Gives the password restore screen typed access to its toolbar and its send button, found under
 * its root.
 */
package org.melvorix.password.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import org.melvorix.password.R

/** Binding of layout `fragment_password_restore`. */
class FragmentPasswordRestoreBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val send: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * The cast throws a ClassCastException unless the layout's root is a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentPasswordRestoreBinding = FragmentPasswordRestoreBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.send),
        )
    }
}
