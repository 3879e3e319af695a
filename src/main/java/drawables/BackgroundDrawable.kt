package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** The block's background; 0 is none. */
fun backgroundDrawable(context: Context, @DrawableRes background: Int): Drawable? =
    background.takeIf { it != 0 }?.let { AppCompatResources.getDrawable(context, it) }
