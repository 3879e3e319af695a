package utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Texts of the backend that carry HTML markup, as styled text for a TextView. */
object HtmlUtils {
    fun toHtml(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
