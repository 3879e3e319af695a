package theme

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import org.melvorix.ui_common.utils.resolveColorAttr

object ThemeUtils {

    /** The colour the theme gives [attr]; black where the theme sets none. */
    @ColorInt
    fun getThemeAttrColor(context: Context, @AttrRes attr: Int): Int = context.resolveColorAttr(attr) ?: Color.BLACK

    /** The slots' full-screen styles follow the system's night mode. */
    fun isDarkTheme(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
