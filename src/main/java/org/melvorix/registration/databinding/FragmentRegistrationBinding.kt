/*
 * Holds typed references to the views of layout fragment_registration, found once from an inflated
 * root: a toolbar, the list of registration types, a button and a text view.
 */
package org.melvorix.registration.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.registration.R

/** Binding of layout `fragment_registration`. */
class FragmentRegistrationBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val authToolbar: Toolbar,
    @JvmField val rvRegTypes: RecyclerView,
    @JvmField val authRegister: Button,
    @JvmField val authRegistration: TextView,
) : ViewBinding {

    /**
     * Narrows getRoot to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Uses plain findViewById, so unlike FragmentLoginBinding no message names a missing id.
         * The root must be a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentRegistrationBinding = FragmentRegistrationBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.auth_toolbar),
            rootView.findViewById(R.id.rv_reg_types),
            rootView.findViewById(R.id.auth_register),
            rootView.findViewById(R.id.auth_registration),
        )
    }
}
