/*
 * Defines a frame layout whose content is the registration_header_view layout. The init block
 * inflates that layout into the view itself, so its children exist as soon as construction ends.
 */
package org.melvorix.registration.registration.ui.registration.partners

import android.content.Context
import android.util.AttributeSet

import org.melvorix.registration.R

import org.melvorix.ui_common.viewcomponents.layouts.frame.BaseFrameLayout

class RegistrationHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout(context, attrs, defStyleAttr) {

    override fun getLayoutView() = R.layout.registration_header_view

    init {
        inflate(context, getLayoutView(), this)
    }
}
