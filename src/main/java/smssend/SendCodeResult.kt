package smssend

import smsmodel.SmsResponse

/** A code was sent; [messageId] names the message, for sending it again. */
class SendCodeResult(private val response: SmsResponse) {
    fun messageId(): String = response.data?.messageId.orEmpty()
}
