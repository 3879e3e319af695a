package org.melvorix.ui_common.viewcomponents.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import org.melvorix.client.R

/** The sign-in and registration buttons a screen shows to a signed-out user. */
class AuthButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val login = Button(context).apply { setText(R.string.auth_buttons_login) }
    private val registration = Button(context).apply { setText(R.string.auth_buttons_registration) }

    init {
        orientation = HORIZONTAL
        addView(login, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(registration, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setOnLoginClickListener(listener: () -> Unit) = login.setOnClickListener { listener() }

    fun setOnRegistrationClickListener(listener: () -> Unit) = registration.setOnClickListener { listener() }
}
