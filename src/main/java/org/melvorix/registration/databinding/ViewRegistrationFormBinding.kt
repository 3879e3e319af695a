/*
 * Inflates and binds layout view_registration_form in one step. The two type aliases at the end
 * give the full and social forms this same binding.
 */
package org.melvorix.registration.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import org.melvorix.registration.R

/** Binding of layout `view_registration_form`, the screen of both registration forms. */
class ViewRegistrationFormBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val fields: LinearLayout,
    @JvmField val progress: ProgressBar,
    @JvmField val register: Button,
) : ViewBinding {

    /**
     * Narrows getRoot to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewRegistrationFormBinding {
            // With no parent and no attaching, the root's layout_ attributes are not applied. The
            // caller gives it layout parameters when adding it.
            val rootView = inflater.inflate(R.layout.view_registration_form, null, false)
            return ViewRegistrationFormBinding(
                rootView as LinearLayout,
                rootView.findViewById(R.id.registration_form_toolbar),
                rootView.findViewById(R.id.registration_form_fields),
                rootView.findViewById(R.id.registration_form_progress),
                rootView.findViewById(R.id.registration_form_register),
            )
        }
    }
}

/**
 * Both aliases name the same class, so a change to this binding or its layout reaches both forms.
 */
typealias ViewRegistrationFullBinding = ViewRegistrationFormBinding
typealias ViewRegistrationSocialBinding = ViewRegistrationFormBinding
