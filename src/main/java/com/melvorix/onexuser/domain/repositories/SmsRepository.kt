package com.melvorix.onexuser.domain.repositories

import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.network.services.SmsService
import com.melvorix.onexuser.data.network.services.SmsService.CodeRequest
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.exceptions.TokenExpiredException
import com.melvorix.onexuser.domain.models.TemporaryToken
import kotlinx.coroutines.rx2.await
import network.ServiceGenerator
import smsmodel.SmsResponse
import smssend.SendCodeResult

/**
 * Sends and checks the confirmation codes. A sent code's message id is kept until a check of it
 * succeeds, so "send again" resends the same message.
 */
class SmsRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userPreferences: UserPreferences,
) {

    private var messageId = ""

    private fun service(): SmsService = serviceGenerator.getService(SmsService::class)

    /** [TokenExpiredException] when [token] is no longer valid, a [ServerException] for other refusals. */
    suspend fun sendCode(token: TemporaryToken, messageId: String = this.messageId): SendCodeResult {
        val response = service().sendCode(CodeRequest(token.guid, token.token, messageId = messageId)).await()
        return when (response.errorCode) {
            0L -> SendCodeResult(response)
            ERROR_TOKEN_EXPIRED -> throw TokenExpiredException(response.errorMessage.orEmpty())
            else -> throw ServerException(response.errorMessage.orEmpty())
        }
    }

    fun saveMessageId(messageId: String) {
        this.messageId = messageId
    }

    fun resetCodeState() {
        messageId = ""
    }

    /** The answer as it is: the callers decide what makes it valid. */
    suspend fun checkSmsCode(code: String, token: TemporaryToken): SmsResponse =
        service().checkCode(CodeRequest(token.guid, token.token, code)).await()

    suspend fun checkSmsCodeAuthorized(code: String, token: TemporaryToken): SmsResponse =
        service().checkCodeAuthorized("Bearer ${userPreferences.token}", CodeRequest(token.guid, token.token, code)).await()

    /** Like [checkSmsCode], but a refusal throws: [ServerException] with the server's text. */
    suspend fun checkSentCode(code: String, token: TemporaryToken, authorized: Boolean): SmsResponse {
        val response = if (authorized) checkSmsCodeAuthorized(code, token) else checkSmsCode(code, token)
        if (response.errorCode != 0L) throw ServerException(response.errorMessage.orEmpty())
        return response
    }

    private companion object {
        /** The server's code for a temporary token that has run out. */
        const val ERROR_TOKEN_EXPIRED = 3L
    }
}
