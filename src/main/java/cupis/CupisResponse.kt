package cupis

/** The backend's answer to a CUPIS request: an SMS code it sent, or a message when it did not. */
class CupisResponse(private val smsCode: String? = null, private val message: String? = null) {

    fun getSmsCode(): String? = smsCode

    fun getMessage(): String? = message
}
