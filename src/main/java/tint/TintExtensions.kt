package tint

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.AttrRes
import org.melvorix.ui_common.utils.resolveColorAttr

/** Tints the image with the theme's colour [attr], so it follows the day and night themes;
 * a theme without it leaves the image as it is. */
fun ImageView.setTintAttr(@AttrRes attr: Int) {
    context.resolveColorAttr(attr)?.let { imageTintList = ColorStateList.valueOf(it) }
}
