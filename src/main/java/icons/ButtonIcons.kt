package icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** The icon of a cell's button (a champ's favourite star) from its resource. */
fun getButtonIcon(context: Context, @DrawableRes iconRes: Int): Drawable? = AppCompatResources.getDrawable(context, iconRes)
