package utils

import android.os.Build

/** What the app info tells of the device it runs on. */
object DeviceInfoUtils {

    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getOsVersion(): String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
