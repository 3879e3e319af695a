package uid

import android.util.Base64

/** The form a network's user id is kept in: URL-safe Base64 of its UTF-8 bytes. */
object UidEncoder {
    fun encode(uid: String): String = Base64.encodeToString(uid.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
}
