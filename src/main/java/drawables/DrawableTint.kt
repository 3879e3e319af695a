package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import org.melvorix.ui_common.utils.resolveColorAttr

/** Tints with the theme's colour [attr]; a theme without it leaves the drawable as it is. */
fun Drawable.setTint(context: Context, @AttrRes attr: Int) {
    context.resolveColorAttr(attr)?.let { mutate().setTint(it) }
}

/** [setTint] for a menu item's icon, which may be missing. */
fun Drawable?.applyColorAttr(context: Context, @AttrRes attr: Int) {
    this?.setTint(context, attr)
}
