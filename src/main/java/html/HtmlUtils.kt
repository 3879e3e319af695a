package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Texts built with HTML markup, as styled text. */
object HtmlUtils {
    fun fromHtml(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
