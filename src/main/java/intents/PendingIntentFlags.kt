package intents

import android.app.PendingIntent

object PendingIntentFlags {

    /** Android 12 refuses a PendingIntent that does not say whether it is mutable. */
    fun withCompatFlags(flags: Int): Int = flags or PendingIntent.FLAG_IMMUTABLE
}
