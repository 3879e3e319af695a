package org.melvorix.ui_common.viewcomponents.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.color.MaterialColors
import org.melvorix.ui_common.R

/**
 * Row of dots for a PIN typed on [NumberKeyboardView]. The listener gets the PIN once all
 * [PASSWORD_LENGTH] digits are in; further digits are ignored until [clearPassword].
 */
class PasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface PasswordFinishedInterface {
        fun onPasswordFinished(password: String)
    }

    private val password = StringBuilder()
    private var passwordFinishedInterface: PasswordFinishedInterface? = null

    private val dotColor = MaterialColors.getColor(this, com.google.android.material.R.attr.colorPrimary)
    private val dotSize = resources.getDimensionPixelSize(R.dimen.password_view_dot_size)
    private val dots = List(PASSWORD_LENGTH) { View(context) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val margin = resources.getDimensionPixelSize(R.dimen.password_view_dot_margin)
        dots.forEach { dot ->
            addView(dot, LayoutParams(dotSize, dotSize).apply { setMargins(margin, margin, margin, margin) })
        }
        updateDots()
    }

    fun setPasswordFinishedInterface(listener: PasswordFinishedInterface) {
        passwordFinishedInterface = listener
    }

    fun appendDigit(digit: String) {
        if (password.length >= PASSWORD_LENGTH) return
        password.append(digit)
        updateDots()
        if (password.length == PASSWORD_LENGTH) {
            passwordFinishedInterface?.onPasswordFinished(password.toString())
        }
    }

    fun eraseDigit() {
        if (password.isEmpty()) return
        password.deleteCharAt(password.length - 1)
        updateDots()
    }

    /** Empties the PIN; with [animate] the empty dots fade in, so the reset is visible. */
    fun clearPassword(animate: Boolean) {
        password.clear()
        updateDots()
        if (animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(CLEAR_ANIMATION_MS).start()
        }
    }

    private fun updateDots() {
        dots.forEachIndexed { index, dot ->
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(resources.getDimensionPixelSize(R.dimen.password_view_dot_stroke), dotColor)
                setColor(if (index < password.length) dotColor else Color.TRANSPARENT)
            }
        }
    }

    companion object {
        const val PASSWORD_LENGTH = 4
        private const val CLEAR_ANIMATION_MS = 200L
    }
}
