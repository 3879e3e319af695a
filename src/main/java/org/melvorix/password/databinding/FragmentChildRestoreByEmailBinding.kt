/*
 * Gives the e-mail restore tab typed access to its input layout, its edit text and its message
 * text, found by id under the tab's root.
 */
package org.melvorix.password.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.melvorix.password.R

/** Binding of layout `fragment_child_restore_by_email`. */
class FragmentChildRestoreByEmailBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val emailField: TextInputLayout,
    @JvmField val email: TextInputEditText,
    @JvmField val emailMessage: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * The root must be a LinearLayout, or the cast throws a ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentChildRestoreByEmailBinding = FragmentChildRestoreByEmailBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.email_field),
            rootView.findViewById(R.id.email),
            rootView.findViewById(R.id.email_message),
        )
    }
}
