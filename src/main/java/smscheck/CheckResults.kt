package smscheck

import com.melvorix.onexuser.domain.models.TemporaryToken
import smsmodel.SmsResponse

/** The code that was sent is right; [token] leads on to the next step. */
class CheckSentCodeResult(response: SmsResponse) {
    val token: TemporaryToken? = response.data?.toToken()
}

/** The SMS code is right; [token] leads on to the next step. */
class CheckSmsCodeResult(response: SmsResponse) {
    val token: TemporaryToken? = response.data?.toToken()
}

internal fun SmsResponse.Value.toToken(): TemporaryToken? =
    if (guid != null && token != null) TemporaryToken(guid, token) else null
