/*
 * Holds typed references to the views of layout fragment_login. bind finds them once from a root
 * that is already inflated. Every lookup goes through requireView, so a missing id fails at bind
 * time with a NullPointerException naming the id's resource. The @JvmField fields let Java code
 * read the views as plain fields.
 */
package org.melvorix.registration.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.melvorix.registration.R
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneChoiceMaskViewNew

/** Binding of layout `fragment_login`. */
class FragmentLoginBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val loginType: FrameLayout,
    @JvmField val circleIcon: ImageView,
    @JvmField val loginTypeIcon: ImageView,
    @JvmField val usernameWrapper: TextInputLayout,
    @JvmField val username: TextInputEditText,
    @JvmField val phoneFieldLayout: DualPhoneChoiceMaskViewNew,
    @JvmField val passwordWrapper: TextInputLayout,
    @JvmField val password: TextInputEditText,
    @JvmField val restorePassword: TextView,
    @JvmField val enterButton: Button,
    @JvmField val bottomButton: Button,
    @JvmField val secondaryButton: Button,
    @JvmField val socialBlock: LinearLayout,
    @JvmField val socialFirst: ImageView,
    @JvmField val socialSecond: ImageView,
    @JvmField val socialThird: ImageView,
    @JvmField val socialFourth: ImageView,
    @JvmField val socialMore: TextView,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    /**
     * Narrows ViewBinding's getRoot to FrameLayout so callers need no cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {

        @JvmStatic
        fun bind(rootView: View): FragmentLoginBinding = FragmentLoginBinding(
            rootView as FrameLayout,
            rootView.requireView(R.id.container),
            rootView.requireView(R.id.toolbar),
            rootView.requireView(R.id.login_type),
            rootView.requireView(R.id.circle_icon),
            rootView.requireView(R.id.login_type_icon),
            rootView.requireView(R.id.username_wrapper),
            rootView.requireView(R.id.username),
            rootView.requireView(R.id.phone_field_layout),
            rootView.requireView(R.id.password_wrapper),
            rootView.requireView(R.id.password),
            rootView.requireView(R.id.restore_password),
            rootView.requireView(R.id.enter_button),
            rootView.requireView(R.id.bottom_button),
            rootView.requireView(R.id.secondary_button),
            rootView.requireView(R.id.social_block),
            rootView.requireView(R.id.social_first),
            rootView.requireView(R.id.social_second),
            rootView.requireView(R.id.social_third),
            rootView.requireView(R.id.social_fourth),
            rootView.requireView(R.id.social_more),
            rootView.requireView(R.id.progress),
        )

        /**
         * findViewById searches the receiver and its descendants. A null result throws
         * NullPointerException whose message holds the full resource name from
         * getResourceName(id). This helper is private to the companion.
         */
        private fun <T : View> View.requireView(id: Int): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
