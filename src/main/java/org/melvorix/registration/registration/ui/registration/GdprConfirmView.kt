/*
 * A checkbox whose consent text has its first word styled as a blue, underlined link, and tapping
 * that word runs linkClickListener. showLicenseError puts an error message on the checkbox.
 */
package org.melvorix.registration.registration.ui.registration

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import colors.ColorResolver
import org.melvorix.registration.R

class GdprConfirmView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatCheckBox(context, attrs) {

    /**
     * Set by the owner to react to taps on the link. While it is null, a tap on the link does
     * nothing beyond cancelling pending input.
     */
    var linkClickListener: (() -> Unit)? = null

    init {
        val gdprText = SpannableString(context.getString(R.string.registration_gdpr_license))

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Cancels input events already queued for this view before the listener runs, so
                // the link tap is not also delivered as a pending checkbox click.
                widget.cancelPendingInputEvents()
                linkClickListener?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Forces the underline on top of the default link styling applied by super.
                ds.isUnderlineText = true
            }
        }

        // An empty string gets no spans and is never assigned, so the checkbox keeps whatever text
        // its layout gave it.
        if (gdprText.isNotEmpty()) {
            // Only the first word (up to the first space) becomes the link; without a space, all of it
            val firstSpaceIndex = gdprText.indexOf(" ").takeIf { index ->
                index != -1
            } ?: gdprText.length

            // Both spans cover [0, firstSpaceIndex). For "Terms apply", the index is 5, so "Terms"
            // is clickable and blue. EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is
            // inserted at their edges.
            gdprText.setSpan(clickableSpan, 0, firstSpaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            gdprText.setSpan(
                ForegroundColorSpan(Color.BLUE), 0, firstSpaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            text = gdprText
        }

        setBackgroundColor(
            ColorResolver.getColor(context, R.color.transparent)
        )
        // LinkMovementMethod routes touches on the text to ClickableSpan.onClick. Without it, the
        // link would not respond.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun showLicenseError() {
        error = context.getString(R.string.registration_gdpr_license_error)
    }
}
