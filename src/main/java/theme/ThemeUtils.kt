package theme

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import org.melvorix.ui_common.utils.resolveColorAttr

object ThemeUtils {

    /** The colour the theme gives [attr]; black where the theme sets none. */
    @ColorInt
    fun getThemeAttrColor(context: Context, @AttrRes attr: Int): Int = context.resolveColorAttr(attr) ?: Color.BLACK
}
