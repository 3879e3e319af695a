package device

import android.content.res.Resources

/** What kind of device the app runs on, as a registration reports it. */
object DeviceInfo {

    enum class Type { PHONE, TABLET }

    /** A screen at least 600dp wide on its shorter side is a tablet's. */
    fun getType(): Type =
        if (Resources.getSystem().configuration.smallestScreenWidthDp >= 600) Type.TABLET else Type.PHONE
}
